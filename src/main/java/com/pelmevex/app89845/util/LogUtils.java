/*
 * Static wrappers over the orhanobut Logger. The tagged methods go through Logger.t(tag) so the
 * tag applies to the next log call, and the untagged ones log at verbose or debug level directly.
 * The short aliases at the end delegate to these wrappers; debug(msg), info(msg) and log(msg) all
 * log at verbose level through logText.
 */
package com.pelmevex.app89845.util;

import android.text.TextUtils;

public class LogUtils {

    public static void logDebug(String tag, String msg) {
        com.orhanobut.logger.Logger.t(tag).d(msg);
    }

    public static void logText(String msg) {
        com.orhanobut.logger.Logger.v(msg);

    }

    public static void logInfo(String tag, String msg) {
        com.orhanobut.logger.Logger.t(tag).i(msg, new Object[0]);

    }

    public static void logWarning(String tag, String msg) {
        com.orhanobut.logger.Logger.t(tag).w(msg, new Object[0]);

    }

    public static void logObject(String msg) {
        // The cast selects the Logger.d(Object) overload rather than the format-string one.
        com.orhanobut.logger.Logger.d((Object) msg);

    }

    public static void logError(String tag, String msg) {
        com.orhanobut.logger.Logger.t(tag).e(msg, new Object[0]);

    }


    public static void logFormatted(String msg) {
        com.orhanobut.logger.Logger.d(msg, new Object[0]);

    }


    /**
     * The call is skipped for null or empty text, since TextUtils.isEmpty returns true for both.
     */
    public static void logIfNotEmpty(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            com.orhanobut.logger.Logger.t(tag).i(msg);
        }
    }

    // The names the screens call these by.
    public static void d(String tag, String msg) { logDebug(tag, msg); }

    public static void debug(String tag, String msg) { logDebug(tag, msg); }

    public static void debug(String msg) { logText(msg); }

    public static void logTag(String tag, String msg) { logDebug(tag, msg); }

    public static void info(String tag, String msg) { logInfo(tag, msg); }

    public static void info(String msg) { logText(msg); }

    public static void log(String msg) { logText(msg); }

    public static void logWarn(String tag, String msg) { logWarning(tag, msg); }

    public static void e(String tag, String msg) { logError(tag, msg); }

    public static void error(String msg) { logError("", msg); }
}
