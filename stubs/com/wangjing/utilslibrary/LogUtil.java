// Stand-in for com.wangjing.utilslibrary.LogUtil: writes to android.util.Log.
package com.wangjing.utilslibrary;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) { Log.d(TAG, "" + msg); }

    public static void d(String tag, String msg) { Log.d(tag, "" + msg); }

    public static void debug(String msg) { Log.d(TAG, "" + msg); }

    public static void e(String tag, String msg) { Log.e(tag, "" + msg); }

    public static void error(String msg) { Log.e(TAG, "" + msg); }

    public static void log(String tag, String msg) { Log.i(tag, "" + msg); }
}
