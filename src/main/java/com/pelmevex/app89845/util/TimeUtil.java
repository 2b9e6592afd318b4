/*
 * Converts a fixed-position "HH:MM:SS.fff" time string to seconds.
 */
package com.pelmevex.app89845.util;

public class TimeUtil {

    public static double toSeconds(String time) {
        // Example: "01:02:03.500" gives 3.5 + 2 × 60 + 1 × 3600 = 3723.5; at most twelve
        // characters are read, and a string shorter than seven characters throws.
        String s = time.substring(6, Math.min(12, time.length()));// 秒和毫秒

        String m = time.substring(3, 5);// 分钟

        String h = time.substring(0, 2);// 小时

        double ss = Double.parseDouble(s) + Double.parseDouble(m) * 60 + Double.parseDouble(h) * 60 * 60;
        LogUtils.logObject("ss===>" + ss);
        return ss;
    }
}
