/** Stand-in for XPopup's OnInputConfirmListener (library not served by any registry): text typed into an input popup. */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
