// Stand-in for com.qianfanyun.base.util.UmengInfoUtil: the push service's device ids; the push service is not reached here, so there are none.
package com.qianfanyun.base.util;

public class UmengInfoUtil {

    public static String getDeviceToken() { return ""; }

    public static String getUmid() { return ""; }
}
