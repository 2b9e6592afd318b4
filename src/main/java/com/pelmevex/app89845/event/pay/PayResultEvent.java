/*
 * Immutable pair of a result code and a reward id, both plain ints returned exactly as
 * constructed.
 */
package com.pelmevex.app89845.event.pay;

public class PayResultEvent
{
    private int resultCode;
    private int rewardId;

    public PayResultEvent(int resultCode, int rewardId)
    {
        this.resultCode = resultCode;
        this.rewardId = rewardId;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public int getRewardId()
    {
        return rewardId;
    }
}
