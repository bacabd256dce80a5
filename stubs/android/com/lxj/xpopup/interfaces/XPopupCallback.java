/** Stand-in for XPopup's XPopupCallback (library not served by any registry): popup lifecycle callback. */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void onShow();

    void onDismiss();

    /** True when the callback consumed the back press. */
    boolean onBackPressed();
}
