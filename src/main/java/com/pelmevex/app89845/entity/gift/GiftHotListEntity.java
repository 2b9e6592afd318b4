/*
 * Holds one entry of a gift ranking: avatar, hot and rank as text, plus an is_vip int flag.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftHotListEntity {

    private String avatar;
    private String hot;
    /**
     * The accessors keep the underscore (getIs_vip), so the bean property name stays is_vip;
     * renaming the methods renames the property.
     */
    private int is_vip;
    private String rank;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
