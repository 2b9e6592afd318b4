// Stand-in for com.qianfanyun.base.util.LogUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class LogUtil {
}
