/*
 * Asks the system for the app's own tasks and reports whether any of them holds more than one
 * screen or has the main tabs at its base.
 */
package com.pelmevex.app89845.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;

/**
 * Whether a closing screen leaves something behind: the main tabs, or more than one screen.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public boolean hasMainTabOrMultiple() {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity service the answer is false.
        if (am == null) return false;
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            ComponentName base = info.baseActivity;
            // Either test alone is enough. A one-screen task whose base is MainTabActivity gives
            // true; a lone other screen gives false unless another task matches.
            if (info.numActivities > 1 || (base != null && base.getClassName().equals(MainTabActivity.class.getName()))) {
                return true;
            }
        }
        return false;
    }
}
