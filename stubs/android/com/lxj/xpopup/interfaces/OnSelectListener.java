/** Stand-in for XPopup's OnSelectListener (library not served by any registry): a list row was picked. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
