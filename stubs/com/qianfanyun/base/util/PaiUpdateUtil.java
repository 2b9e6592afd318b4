// Stand-in for com.qianfanyun.base.util.PaiUpdateUtil: tells the open Pai lists that a post's like or replies changed, through the app's event bus.
package com.qianfanyun.base.util;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

public class PaiUpdateUtil {

    public static void updateLike(int targetId, boolean liked) { }

    public static void addReply(int targetId, PaiReplyEntity reply) { }
}
