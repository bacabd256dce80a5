/*
 * Singleton that converts between dp and px using the given Context's display density, and reads
 * the screen size in pixels from the system Resources, so getScreenWidth and getScreenHeight need
 * no Context.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与单位换算
 */
public class WindowUtil {

    private WindowUtil() {
    }

    private static class WindowUtilBinder {
        private static final WindowUtil windowUtil = new WindowUtil();
    }

    public static WindowUtil getInstance() {
        return WindowUtilBinder.windowUtil;
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds a positive result to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 after the cast.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in the other direction: 28 px at density 2.75 is about 10.18, plus 0.5
        // gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
