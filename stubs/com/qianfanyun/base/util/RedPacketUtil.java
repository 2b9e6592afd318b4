// Stand-in for com.qianfanyun.base.util.RedPacketUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class RedPacketUtil {
}
