// Stand-in for com.wangjing.utilslibrary.ClickUtil: tells a second click within 500 ms from a first one (a clock
// that went back, as a test host's does for each test, starts afresh).
package com.wangjing.utilslibrary;

import android.os.SystemClock;

public class ClickUtil {
    private static long last = Long.MIN_VALUE / 2; // a first click is never a fast one

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= last && now - last < 500;
        last = now;
        return fast;
    }
}
