// Stand-in for com.qianfanyun.base.util.TintUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class TintUtil {
}
