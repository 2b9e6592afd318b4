package com.pelmevex.app89845.model.common;

import com.pelmevex.app89845.entity.packet.SendPacketEntity;

/**
 * The same message as event.RedPacketTarget, which its subscribers receive.
 */
public class RedPacketTarget extends com.pelmevex.app89845.event.RedPacketTarget
{
    public RedPacketTarget(SendPacketEntity.RedPacketTargetType targetType, int targetId)
    {
        super(targetType, targetId);
    }
}
