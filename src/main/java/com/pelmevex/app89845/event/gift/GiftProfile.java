package com.pelmevex.app89845.event.gift;

/**
 * Holds rank, avatar, hot and hotKing strings plus an int isVip value, all stored exactly as
 * passed to the constructor.
 */
public class GiftProfile
{
    private String rank;
    private String avatar;
    private String hot;
    private int isVip;
    private String hotKing;

    public GiftProfile(String rank, String avatar, String hot, int isVip, String hotKing)
    {
        this.rank = rank;
        this.avatar = avatar;
        this.hot = hot;
        this.isVip = isVip;
        this.hotKing = hotKing;
    }
}
