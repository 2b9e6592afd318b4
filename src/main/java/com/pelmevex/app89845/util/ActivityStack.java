/*
 * Holds one app-wide list of activities so that all of them can be finished in one call.
 * Activities are added with push and taken out with remove. finishAll finishes them in push order
 * and then empties the list.
 */
package com.pelmevex.app89845.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private List<Activity> activities = new ArrayList<>();

    private static ActivityStack instance;

    /**
     * Created on the first call.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
