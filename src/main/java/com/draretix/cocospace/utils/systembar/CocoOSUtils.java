/*
 * Opens system settings screens for this app: the MIUI permission editor and the page for one
 * notification channel. When a screen has no handler on the device, each falls back to the app's
 * details page. If that page is also missing, the failure is swallowed and nothing opens.
 * isXiaoMiBuild lets callers choose the MIUI path.
 */
package com.draretix.cocospace.utils.systembar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统设置页跳转
 */
public class CocoOSUtils {

    public static boolean isXiaoMiBuild() {
        // Compares Build.MANUFACTURER ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI's permission editor for this app, or the app's details page when it is missing.
     */
    public static void openPermissionSetting(Activity activity) {
        // This action is only resolved where MIUI provides it; elsewhere startActivity throws and
        // the details page opens instead.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppDetails(activity);
        }
    }

    /**
     * The system page of one notification channel of this app.
     */
    public static void openChannelSetting(String channelId, Activity activity) {
        // Both the package and the channel id are needed to find the right channel page.
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppDetails(activity);
        }
    }

    private static void openAppDetails(Activity activity) {
        // The package: URI with this app's package name selects this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no settings app on this device
        }
    }
}
