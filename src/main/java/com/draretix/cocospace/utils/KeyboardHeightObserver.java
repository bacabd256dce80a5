package com.draretix.cocospace.utils;

/**
 * 功能：监听软键盘的高度的观察者
 */
public interface KeyboardHeightObserver {

    /**
     * 接收软键盘高度
     *
     * @param keyboardHeight 软键盘高度
     */
    void onKeyboardHeightChanged(int keyboardHeight, int orientation);
}
