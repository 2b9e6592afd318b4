// Stand-in for com.qianfanyun.base.util.ScreenUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ScreenUtil {
}
