/*
 * Callback for soft keyboard show or hide, with its height and the orientation.
 */
package com.draretix.cocospace.view;

public interface OnKeyBoardStateListener {
    void onSoftKeyBoardState(boolean isShow,int softKeyBoardHeight,int orientation);
}
