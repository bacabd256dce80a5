package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, as the settings screen shows and sends it.
 */
public class appversion {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
