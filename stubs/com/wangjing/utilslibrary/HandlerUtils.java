// Stand-in for com.wangjing.utilslibrary.HandlerUtils: one Handler on the main thread.
package com.wangjing.utilslibrary;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static Handler handler;

    public static synchronized Handler getInstance() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
