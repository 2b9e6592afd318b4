// Stand-in for com.qianfanyun.base.entity.chat.ChatRedPacketEntity: the red packet a chat message carries, the same as
// the app's own entity.chat.ChatRedPacketEntity (it extends it, so the app's packet opener reads it).
package com.qianfanyun.base.entity.chat;

public class ChatRedPacketEntity extends com.pelmevex.app89845.entity.chat.ChatRedPacketEntity {
}
