package com.bigkoo.quicksidebar.listener;

/** Stand-in for QuickSideBar's OnQuickSideBarTouchListener (library not served by any registry). */
public interface OnQuickSideBarTouchListener {
    /** y is the centre of the touched letter within the side bar. */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
