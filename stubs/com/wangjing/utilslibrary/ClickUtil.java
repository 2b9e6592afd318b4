// Stand-in for com.wangjing.utilslibrary.ClickUtil: tells a second click within 500 ms from a first one (a click of
// an earlier start of the app, as a test host makes one for each test, starts afresh).
package com.wangjing.utilslibrary;

import android.content.Context;
import android.os.SystemClock;

public class ClickUtil {
    private static long last = Long.MIN_VALUE / 2; // a first click is never a fast one
    private static Context lastApp;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // a click of an earlier start of the app (another application context) is no first click's pair
        boolean fast = lastApp == ContextHolder.getContext() && now - last < 500;
        last = now;
        lastApp = ContextHolder.getContext();
        return fast;
    }
}
