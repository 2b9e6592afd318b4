// Stand-in for com.qianfanyun.base.util.RedPacketUtil: opens a chat's red packet through the app's own
// util.RedPacketUtils (its status checked with the backend, then the packet dialog).
package com.qianfanyun.base.util;

import com.pelmevex.app89845.util.RedPacketUtils;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;

public class RedPacketUtil {
    public static void openRedPacket(ChatRedPacketEntity entity) {
        RedPacketUtils.handleRedPacketClick(entity);
    }
}
