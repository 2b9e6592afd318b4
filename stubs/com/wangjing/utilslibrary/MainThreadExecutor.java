// Stand-in for com.wangjing.utilslibrary.MainThreadExecutor: posts work to the main thread.
package com.wangjing.utilslibrary;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private static MainThreadExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadExecutor getInstance() {
        if (instance == null) instance = new MainThreadExecutor();
        return instance;
    }

    public void post(Runnable r) { handler.post(r); }

    public void postDelayed(Runnable r, long delayMillis) { handler.postDelayed(r, delayMillis); }
}
