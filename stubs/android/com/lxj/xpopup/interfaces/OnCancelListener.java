/** Stand-in for XPopup's OnCancelListener (library not served by any registry): cancel button of a confirm popup. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
