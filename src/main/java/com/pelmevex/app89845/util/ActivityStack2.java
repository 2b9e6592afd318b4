/*
 * Keeps a process-wide list of activity class names in push order, so other code can ask whether
 * the main tab screen is present, how many screens are open and whether the start screen was
 * pushed last. Every query reads only this list, so callers must push a name when a screen appears
 * and remove the same name when it goes.
 */
package com.pelmevex.app89845.util;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.activity.StartActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack2 {
    private static ActivityStack2 instance = new ActivityStack2();
    /**
     * Static, so it is shared by every caller of the single instance; removeActivity drops only
     * the first equal entry, so a name pushed twice needs two removals.
     */
    private static List<String> activityNames = new ArrayList<>();

    public static ActivityStack2 getInstance() {
        return instance;
    }

    public void pushActivity(String name) {
        activityNames.add(name);
    }

    public void removeActivity(String name) {
        activityNames.remove(name);
    }

    /**
     * 判断是否存在主界面或超过1个以上的界面
     */
    public boolean hasMainTabOrMultiple() {
        // Two or more entries give true even if none is the main tab; one entry gives true only if
        // it is MainTabActivity, and an empty list gives false.
        if (activityNames.size() > 1) {
            return true;
        }
        for (String name : activityNames) {
            if (name.equals(MainTabActivity.class.getName())) {
                return true;
            }
        }

        return false;
    }

    public boolean containsMainTab() {
        if (activityNames.size() > 0) {
            for (String name : activityNames) {
                if (name.equals(MainTabActivity.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getActivityCount() {
        return activityNames.size();
    }

    public boolean isStartActivityOnTop() {
        if (activityNames.size() > 0) {
            // The last pushed name counts as the top.
            String name=activityNames.get(activityNames.size()-1);
            if (name.equals(StartActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public int getActivityCountExcludingStart() {
        boolean containsStart = false;
        for (String name : activityNames) {
            if (name.equals(StartActivity.class.getName())) {
                containsStart = true;
            }
        }
        if (containsStart) {
            // Subtracts one however many times StartActivity was pushed, e.g. [Start, Start, Main]
            // gives 2.
            return activityNames.size() - 1;
        }
        return activityNames.size();
    }
}
