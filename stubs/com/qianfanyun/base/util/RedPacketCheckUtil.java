// Stand-in for com.qianfanyun.base.util.RedPacketCheckUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class RedPacketCheckUtil {
}
