/*
 * Records a red packet's target: a SendPacketEntity.RedPacketTargetType and an int id, both set by
 * the constructor and read through getters, with neither checked or changed.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.packet.SendPacketEntity;

public class RedPacketSentEvent
{
    private SendPacketEntity.RedPacketTargetType targetType;
    private int targetId;

    public RedPacketSentEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId)
    {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType()
    {
        return targetType;
    }

    public int getTargetId()
    {
        return targetId;
    }
}
