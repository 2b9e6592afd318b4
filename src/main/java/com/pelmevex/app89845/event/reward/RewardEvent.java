/*
 * Immutable bundle of ten values, set by its single constructor and read back through getters.
 * Nothing is derived or checked, so a state or type outside the documented codes, or a null
 * reward, passes through exactly as given.
 */
package com.pelmevex.app89845.event.reward;

import com.pelmevex.app89845.entity.pai.PaiDetailsEntity;

/**
 * A reward result for a web page: state 1 done, 2 failed; type 4 gold, 3 cash.
 */
public class RewardEvent
{
    private String tag;
    private String functionName;
    /**
     * source is a plain int passed through; whoever builds the event decides its value.
     */
    private int source;
    private int state;
    private int type;
    private PaiDetailsEntity.DataEntity.RepliesEntity reward;
    /**
     * gold is a float, so fractional amounts survive, while the other numbers here are ints.
     */
    private float gold;
    private int rewardId;
    /**
     * sign and error are kept as opaque strings; null stays null.
     */
    private String sign;
    private String error;

    public RewardEvent(String tag, String functionName, int source, int state, int type, PaiDetailsEntity.DataEntity.RepliesEntity reward, float gold, int rewardId, String sign, String error)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.source = source;
        this.state = state;
        this.type = type;
        this.reward = reward;
        this.gold = gold;
        this.rewardId = rewardId;
        this.sign = sign;
        this.error = error;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public int getSource()
    {
        return source;
    }

    public int getState()
    {
        return state;
    }

    public int getType()
    {
        return type;
    }

    public PaiDetailsEntity.DataEntity.RepliesEntity getReward()
    {
        return reward;
    }

    public float getGold()
    {
        return gold;
    }

    public int getRewardId()
    {
        return rewardId;
    }

    public String getSign()
    {
        return sign;
    }

    public String getError()
    {
        return error;
    }
}
