/*
 * Holds one ranking entry: amount and avatar as Strings, uid as an int, and username.
 * RankInfoEntity carries a list of these.
 */
package com.pelmevex.app89845.entity.forum;

public class RankDetailEntity {

    /**
     * A String, so sorting entries by amount needs it parsed first.
     */
    private String amount;
    private String avatar;
    private int uid;
    private String username;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
