// Stand-in for com.wangjing.utilslibrary.ClickUtil: tells a second click within 500 ms from a first one.
package com.wangjing.utilslibrary;

import android.os.SystemClock;

public class ClickUtil {
    private static long last = Long.MIN_VALUE / 2; // a first click is never a fast one

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - last < 500;
        last = now;
        return fast;
    }
}
