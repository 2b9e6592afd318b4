// Stand-in for com.qianfanyun.base.util.PaiUpdateUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class PaiUpdateUtil {
}
