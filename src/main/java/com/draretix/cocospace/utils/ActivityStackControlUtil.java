package com.draretix.cocospace.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理: screens in the order they were opened, the first one being the root.
 */
public class ActivityStackControlUtil {
    private static final List<Activity> activityList = new ArrayList<>();

    public static void add(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void remove(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every screen above the root one (finish到首页).
     */
    public static void finishOtherActivity() {
        if (activityList.isEmpty()) {
            return;
        }
        finishAll(new ArrayList<>(activityList.subList(1, activityList.size())));
    }

    public static void finishAllActivity() {
        finishAll(new ArrayList<>(activityList));
    }

    private static void finishAll(List<Activity> list) {
        for (Activity activity : list) {
            activityList.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
