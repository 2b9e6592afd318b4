// Stand-in for com.qianfanyun.base.entity.packet.SendPacketEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.packet;

public class SendPacketEntity {
}
