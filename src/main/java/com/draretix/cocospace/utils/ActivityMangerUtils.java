/*
 * Keeps one process-wide list of open activities, created lazily by the holder class on the first
 * getInstances call. Screens register and unregister themselves, and ClearAllActivity finishes
 * whatever is still registered.
 */
package com.draretix.cocospace.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的登记表
 */
public class ActivityMangerUtils {
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityMangerUtils() {
    }

    private static class ActivityMangerUtilsBinder {
        private static final ActivityMangerUtils instance = new ActivityMangerUtils();
    }

    public static ActivityMangerUtils getInstances() {
        return ActivityMangerUtilsBinder.instance;
    }

    public void addActivity(Activity activity) {
        // A repeated add is ignored, so each activity appears at most once and one remove takes it
        // out.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every registered screen and empties the list.
     */
    public void ClearAllActivity() {
        // Copying and clearing come first, so removeActivity calls made while screens finish
        // cannot change the list being looped over.
        List<Activity> list = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
