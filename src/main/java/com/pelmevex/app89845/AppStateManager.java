/*
 * Keeps one process-wide instance holding the registered activities, a foreground timer and a
 * lazily built chat settings model. Activities enter through register and leave through
 * unregister. When the last one leaves, the timer stops and its running span is added to its
 * total. Logging out is handed to MyApplication, which ends the chat client session.
 */
package com.pelmevex.app89845;

import android.app.Activity;
import android.os.SystemClock;

import com.hyphenate.EMCallBack;
import com.pelmevex.app89845.easemob.EaseHXSDKModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用状态：前台页面的登记、在前台停留的计时、聊天设置，以及退出登录。
 */
public class AppStateManager {

    private static AppStateManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private final Timer timer = new Timer();
    private EaseHXSDKModel hxModel;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        // Registering the same activity twice keeps one entry, so a single unregister removes it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
        if (activities.isEmpty()) {
            timer.stop();
        }
    }

    public Timer getTimer() {
        return timer;
    }

    public synchronized EaseHXSDKModel getHxModel() {
        // Built on first use from the application instance, so MyApplication.onCreate must have
        // run before this is called.
        if (hxModel == null) {
            hxModel = new EaseHXSDKModel(MyApplication.getInstance());
        }
        return hxModel;
    }

    /** 退出登录：断开聊天服务器；本地用户由调用方在记下退出时间后清除。 */
    public void setLoggedOut(boolean unbindDeviceToken, EMCallBack callBack) {
        MyApplication.getInstance().logout(unbindDeviceToken, callBack);
    }

    /** 在前台停留的计时：页面恢复时开始，最后一个页面离开时停止。 */
    public static class Timer {
        private long startedAt;
        private long total;

        public void start() {
            // A zero startedAt means not running, so a second start keeps the first start time.
            if (startedAt == 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        }

        public void stop() {
            if (startedAt != 0) {
                // For example, a start at 5000 ms and a stop at 8000 ms add 3000 to total and
                // reset startedAt to 0, so a repeated stop adds nothing.
                total += SystemClock.elapsedRealtime() - startedAt;
                startedAt = 0;
            }
        }
    }
}
