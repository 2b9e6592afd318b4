// Stand-in for com.qianfanyun.base.util.AsyncTaskUtil: runs a task off the main thread and reports its result (or error) on the main thread.
package com.qianfanyun.base.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Callable;

public class AsyncTaskUtil {

    public interface ResultCallback {
        void onSuccess(String result);

        void onError(String msg);
    }

    public static void execute(final Callable<String> task, final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final String r = task.call();
                main.post(() -> callback.onSuccess(r));
            } catch (Exception e) {
                main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
