/*
 * Writes IM error logs under one tag, through a single shared instance.
 */
package com.dranonor.im.limaoimlib.utils;

import android.util.Log;

import com.dranonor.im.limaoimlib.DranoNorIm;

/**
 * IM日志，只在 DranoNorIm.setDebug(true) 后输出
 */
public class LiMLoggerUtils {
    private static final String TAG = "LiMIm";

    private LiMLoggerUtils() {
    }

    private static class LiMLoggerUtilsBinder {
        static final LiMLoggerUtils logger = new LiMLoggerUtils();
    }

    public static LiMLoggerUtils getInstance() {
        return LiMLoggerUtilsBinder.logger;
    }

    public void e(String msg) {
        // The debug flag is read on every call, so switching it takes effect for the next message.
        if (DranoNorIm.getInstance().isDebug()) {
            Log.e(TAG, msg == null ? "null" : msg);
        }
    }
}
