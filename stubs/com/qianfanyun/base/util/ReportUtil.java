// Stand-in for com.qianfanyun.base.util.ReportUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ReportUtil {
}
