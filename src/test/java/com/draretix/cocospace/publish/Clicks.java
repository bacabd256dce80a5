package com.draretix.cocospace.publish;

/** Test support: taps that let the main looper run what they posted (ButterKnife's re-enable among it). */
final class Clicks {
    private Clicks() {
    }

    /** A tap, then the main looper runs what it posted (the debounce's re-enable among it). */
    static void tap(android.view.View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

}
