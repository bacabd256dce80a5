/*
 * Reads the system clock as whole seconds or milliseconds through a single shared instance.
 */
package com.dranonor.im.limaoimlib.utils;

/**
 * 时间工具：当前时间（秒 / 毫秒）
 */
public class LiMDateUtils {
    private LiMDateUtils() {
    }

    /**
     * The holder class is loaded on the first getInstance, which creates the instance lazily and
     * once.
     */
    private static class LiMDateUtilsBinder {
        static final LiMDateUtils dateUtils = new LiMDateUtils();
    }

    public static LiMDateUtils getInstance() {
        return LiMDateUtilsBinder.dateUtils;
    }

    public long getCurrentSeconds() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    public long getCurrentMills() {
        return System.currentTimeMillis();
    }
}
