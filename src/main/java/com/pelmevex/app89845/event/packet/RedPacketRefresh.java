/*
 * Immutable pair of a red packet target type and an int amount, returned unchanged. Nothing checks
 * the amount's sign or range.
 */
package com.pelmevex.app89845.event.packet;

import com.pelmevex.app89845.entity.packet.SendPacketEntity;

public class RedPacketRefresh
{
    private SendPacketEntity.RedPacketTargetType targetType;
    private int amount;

    public RedPacketRefresh(SendPacketEntity.RedPacketTargetType targetType, int amount)
    {
        this.targetType = targetType;
        this.amount = amount;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType()
    {
        return targetType;
    }

    public int getAmount()
    {
        return amount;
    }
}
