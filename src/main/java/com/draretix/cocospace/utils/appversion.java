/*
 * Reads this app's versionName from the PackageManager; NameNotFoundException is passed on to the
 * caller.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class appversion {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
