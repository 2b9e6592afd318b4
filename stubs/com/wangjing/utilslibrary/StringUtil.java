// Stand-in for com.wangjing.utilslibrary.StringUtil: null-or-empty test.
package com.wangjing.utilslibrary;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
