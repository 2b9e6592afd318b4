/*
 * Carries one reward result to its reader. The constructor fixes the tag and function name, and
 * each other field is filled by its own setter. Each getter returns exactly one field under a name
 * that differs from it: getLikeCount returns state, getRatio returns rewardAmount and getExtra
 * returns errorMessage.
 */
package com.pelmevex.app89845.model.pai;

import com.pelmevex.app89845.entity.pai.PaiDetailsEntity;

/**
 * A reward result for a web page: state 1 done, 2 failed; action type 4 gold, 3 cash.
 */
public class PaiCommentState
{
    private String tag;
    private String functionName;
    private int targetType;
    /**
     * Stays 0 until setState is called, and 0 is neither of the documented states, so an unset
     * result can be told apart from a done or failed one.
     */
    private int state;
    private int actionType;
    private PaiDetailsEntity.DataEntity.RepliesEntity reply;
    /**
     * rewardAmount keeps a fractional amount while cash is a whole number. They are read through
     * getRatio and getViewCount respectively.
     */
    private float rewardAmount;
    private int cash;
    private String content;
    private String errorMessage;

    public PaiCommentState(String tag, String functionName)
    {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getNickname()
    {
        return tag;
    }

    public String getAvatar()
    {
        return functionName;
    }

    public int getReplyCount()
    {
        return targetType;
    }

    public void setTargetType(int targetType)
    {
        this.targetType = targetType;
    }

    public int getLikeCount()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getShareCount()
    {
        return actionType;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    public PaiDetailsEntity.DataEntity.RepliesEntity getReply()
    {
        return reply;
    }

    public void setReply(PaiDetailsEntity.DataEntity.RepliesEntity reply)
    {
        this.reply = reply;
    }

    public float getRatio()
    {
        return rewardAmount;
    }

    public void setRewardAmount(float rewardAmount)
    {
        this.rewardAmount = rewardAmount;
    }

    public int getViewCount()
    {
        return cash;
    }

    public void setCash(int cash)
    {
        this.cash = cash;
    }

    public String getCaption()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getExtra()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
