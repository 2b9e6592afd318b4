// Stand-in for com.qianfanyun.base.util.RedPacketUtil: named by its callers, which call none of its members yet.
package com.qianfanyun.base.util;

public class RedPacketUtil {
}
