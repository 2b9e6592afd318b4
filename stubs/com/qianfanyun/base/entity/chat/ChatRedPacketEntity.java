// Stand-in for com.qianfanyun.base.entity.chat.ChatRedPacketEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.chat;

public class ChatRedPacketEntity {
}
