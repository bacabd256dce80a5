/*
 * Writes error-level messages under one fixed tag, logging a null message as "null".
 */
package com.draretix.cocospace.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    private static final String TAG = "cocospace";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
