// Stand-in for com.qianfanyun.base.util.ContentSpanUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ContentSpanUtil {
}
