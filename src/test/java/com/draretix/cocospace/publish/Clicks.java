package com.draretix.cocospace.publish;

import butterknife.internal.DebouncingOnClickListener;

/** Test support: ButterKnife's click debounce re-enables from a posted task that a test which ended
 * before the looper ran it never runs; each test starts with clicks enabled. */
final class Clicks {
    private Clicks() {
    }

    /** A tap, then the main looper runs what it posted (the debounce's re-enable among it). */
    static void tap(android.view.View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static void enable() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
