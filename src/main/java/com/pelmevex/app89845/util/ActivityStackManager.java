package com.pelmevex.app89845.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one flow (the third-party bind flow), so the flow can be closed as a whole.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity a : new ArrayList<>(activities)) a.finish();
        activities.clear();
    }
}
