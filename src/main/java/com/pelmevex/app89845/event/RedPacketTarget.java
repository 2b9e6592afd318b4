/*
 * An immutable pair of a SendPacketEntity.RedPacketTargetType and an int amount. Both are fixed in
 * the constructor, unchecked, and read through getters.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.packet.SendPacketEntity;

public class RedPacketTarget
{
    private SendPacketEntity.RedPacketTargetType targetType;
    private int amount;

    public RedPacketTarget(SendPacketEntity.RedPacketTargetType targetType, int amount)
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
