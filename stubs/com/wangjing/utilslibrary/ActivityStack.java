// Stand-in for com.wangjing.utilslibrary.ActivityStack: a real stack of the started activities, kept through
// ActivityLifecycleCallbacks once init(Application) has registered it.
package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final List<Activity> stack = new ArrayList<>();

    public static void init(Application app) {
        ContextHolder.init(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { stack.remove(a); stack.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { stack.remove(a); }
        });
    }

    public static synchronized Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) return stack.get(i);
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public static Activity getCurrentActivity() { return getTopActivity(); }

    public static Context getTopContext() {
        Activity a = getTopActivity();
        return a != null ? a : ContextHolder.getContext();
    }

    public static Context getContext() { return ContextHolder.getContext(); }

    public static synchronized int getStackSize() { return stack.size(); }

    public static boolean isOnlyOneActivity() { return getStackSize() == 1; }

    public static synchronized void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(stack)) {
            if (a.getClass() == cls) a.finish();
        }
    }
}
