/*
 * Builds file paths under a JINRI folder on external storage, computed once when the class loads.
 */
package com.draretix.cocospace.constant;

import android.os.Environment;

public class CacheConstant {
    /**
     * app data目录
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/JINRI/");


    /**
     * Folder for APK files; the trailing slash lets a file name be appended directly.
     */
    public static final String apkPath = appDir.concat("apk/");

    //城市数据库路径
    public static final String cityDatabase = appDir.concat("db/inland_city.db");
}
