// Stand-in for com.wangjing.utilslibrary.StringUtil: null-or-empty test and a masked phone number.
package com.wangjing.utilslibrary;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 13812345678 -> 138****5678; other texts unchanged. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
