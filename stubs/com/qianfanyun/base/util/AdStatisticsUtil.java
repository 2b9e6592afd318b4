// Stand-in for com.qianfanyun.base.util.AdStatisticsUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class AdStatisticsUtil {
}
