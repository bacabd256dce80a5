/** Stand-in for XPopup's PopupInfo (library not served by any registry): the options XPopup.Builder collects for one popup. */
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    /** Screen point of the last touch on a watched view; used as anchor when atView is null. */
    public PointF touchPoint;
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText = true;
    public boolean isRequestFocus = true;
    public boolean moveUpToKeyboard = true;
    public int maxWidth;
    public int offsetX;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
}
