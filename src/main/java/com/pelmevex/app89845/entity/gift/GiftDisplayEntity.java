/*
 * Bundles what one shown gift line needs: a user's name and avatar plus the gift's name, cover and
 * count, all set and read through plain accessors.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftDisplayEntity {

    private String avatar;
    /**
     * giftCount is an int, so it starts at 0 until set and has no null state, unlike the String
     * fields beside it.
     */
    private int giftCount;
    private String giftCover;
    private String giftName;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftCover() {
        return giftCover;
    }

    public void setGiftCover(String giftCover) {
        this.giftCover = giftCover;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
