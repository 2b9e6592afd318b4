/*
 * Carries reward data for a tag: an int rewardCount, a rewardAmount kept as a string and a
 * headerType string, all set once in the constructor. Keeping the amount a string leaves its
 * formatting to the sender.
 */
package com.pelmevex.app89845.event.forum;

public class RewardListEvent
{
    private String tag;
    private int rewardCount;
    private String rewardAmount;
    private String headerType;

    public RewardListEvent(String tag, int rewardCount, String rewardAmount, String headerType)
    {
        this.tag = tag;
        this.rewardCount = rewardCount;
        this.rewardAmount = rewardAmount;
        this.headerType = headerType;
    }

    public String getTag()
    {
        return tag;
    }

    public int getRewardCount()
    {
        return rewardCount;
    }

    public String getRewardAmount()
    {
        return rewardAmount;
    }

    public String getHeaderType()
    {
        return headerType;
    }
}
