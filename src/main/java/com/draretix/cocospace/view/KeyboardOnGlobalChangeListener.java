package com.draretix.cocospace.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听: reports each show (1) or hide (0) and, the first time it opens, the
 * keyboard height.
 */
public class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int KEYBOARD_HIDE = 0;
    public static final int KEYBOARD_SHOW = 1;

    private final View decorView;
    private final ISoftKeyBoardStatus status;
    private boolean shown;
    private boolean heightReported;

    public KeyboardOnGlobalChangeListener(View decorView, ISoftKeyBoardStatus status) {
        this.decorView = decorView;
        this.status = status;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        int keyboardHeight = screenHeight - rect.bottom;
        // Less than a fifth of the screen is the navigation bar, not a keyboard.
        boolean nowShown = screenHeight > 0 && keyboardHeight > screenHeight / 5;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        status.onStatus(nowShown ? KEYBOARD_SHOW : KEYBOARD_HIDE);
        if (nowShown && !heightReported) {
            heightReported = true;
            status.onKeyboardHeight(keyboardHeight);
        }
    }

    public interface ISoftKeyBoardStatus {
        void onStatus(int type);

        void onKeyboardHeight(int height);
    }
}
