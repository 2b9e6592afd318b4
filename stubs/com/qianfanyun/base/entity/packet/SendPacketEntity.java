// Stand-in for com.qianfanyun.base.entity.packet.SendPacketEntity: the same red-packet order as the app's own
// entity.packet.SendPacketEntity (it extends it, so the app's screens read it), made for a target kind and id.
package com.qianfanyun.base.entity.packet;

public class SendPacketEntity extends com.pelmevex.app89845.entity.packet.SendPacketEntity {

    public SendPacketEntity(RedPacketTargetType targetType, int targetId) {
        super(targetType, targetId);
    }
}
