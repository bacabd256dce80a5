/*
 * Keeps a process-wide static map of countdown entries keyed by phone, and works out how many
 * seconds of a 60-second countdown remain. An expired entry is removed when it is read.
 */
package com.draretix.cocospace.widget;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CurrentDownTimerManage {

    // 值的格式为 "手机号#开始时间毫秒"
    public static Map<String, String> downTimeMap = new HashMap<>();
    public static final long DOWN_TIME = 1000L * 60;

    public static void addDownTimer(String phone, String tag) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(tag)) {
            downTimeMap.put(phone, tag);
        }
    }

    /**
     * Returns the remaining whole seconds as a string, or "-1" when there is no entry, no time
     * part, or the countdown has ended. For example, a start 15,500 ms ago gives 60,000 - 15,500 =
     * 44,500 ms, returned as "44".
     */
    public static String getCountinueDownTime(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (TextUtils.isEmpty(downTimeMap.get(phone))) {
                return "-1";
            }
            String[] phoneArray = downTimeMap.get(phone).split("#");
            if (phoneArray != null && phoneArray.length > 1) {
                if (!TextUtils.isEmpty(phoneArray[1])) {
                    // Long.parseLong throws if the time part is not a number.
                    Long downTime = DOWN_TIME - (System.currentTimeMillis() - Long.parseLong(phoneArray[1]));
                    if (downTime > 0) {
                        return String.valueOf(downTime / 1000);
                    } else {
                        downTimeMap.remove(phone);
                    }
                }
            }


        }
        return "-1";
    }

    /**
     * Returns the part before the first '#', or an empty string when there is no entry.
     */
    public static String getPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(downTimeMap.get(phone))) {
            String[] phoneArray = downTimeMap.get(phone).split("#");
            if (phoneArray != null && phoneArray.length > 0) {
                if (!TextUtils.isEmpty(phoneArray[0])) {
                    return phoneArray[0];
                }
            }
        }
        return "";
    }

    /**
     * Removes by the same key that addDownTimer stored under.
     */
    public static void removeDownTimer(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            downTimeMap.remove(tag);
        }
    }

    public static boolean isContainsKey(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return downTimeMap.containsKey(tag);
        }
        return false;
    }
}
