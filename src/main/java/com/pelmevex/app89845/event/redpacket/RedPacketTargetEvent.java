package com.pelmevex.app89845.event.redpacket;

import com.pelmevex.app89845.entity.packet.SendPacketEntity;

public class RedPacketTargetEvent
{
    private SendPacketEntity.RedPacketTargetType targetType;
    private int targetId;

    public RedPacketTargetEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId)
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
