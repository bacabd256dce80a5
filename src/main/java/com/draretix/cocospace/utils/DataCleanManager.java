/*
 * Sums file sizes over the app's internal and external cache trees, formats the total for display,
 * and empties both trees on request. getFolderSize and deleteDir walk each tree recursively and
 * treat a null or absent directory as empty.
 */
package com.draretix.cocospace.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存清理: measures and clears the app's internal and external cache directories.
 */
public class DataCleanManager {

    /**
     * The size of both cache directories, e.g. "0.0Byte" or "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return (double) size + "Byte";
        }
        if (size < 1024 * 1024) {
            // Sizes from 1 KB up to 1 MB are shown in KB, e.g. 1536 bytes gives "1.50KB";
            // Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the directory holds and keeps the directory itself.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete removes a directory only once it
                // is empty; for a plain file, deleteDir returns at once.
                deleteDir(child);
                child.delete();
            }
        }
    }
}
