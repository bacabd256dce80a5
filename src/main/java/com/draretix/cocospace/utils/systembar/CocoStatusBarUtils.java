/*
 * Adjusts the status bar through Window flags and system UI visibility: one method draws the
 * content under a transparent bar, the other switches to dark icons. Both OR new flags into the
 * existing ones, so they can be combined in either order.
 */
package com.draretix.cocospace.utils.systembar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式
 */
public class CocoStatusBarUtils {

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void transparentStatusBar(Window window) {
        // The translucent flag has to be cleared; otherwise the system draws its own tint and the
        // colour set below is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // OR keeps flags set earlier, such as dark icons. LAYOUT_FULLSCREEN puts the content under
        // the bar, and LAYOUT_STABLE keeps the insets stable.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons, for light screens.
     */
    public static void setDarkMode(Window window) {
        View decorView = window.getDecorView();
        // The flag is only added; nothing in this class clears it again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
