// Stand-in for com.qianfanyun.base.util.ScreenOrientationUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ScreenOrientationUtil {
}
