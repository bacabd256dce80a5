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

    /** Taps the row or button that shows this label, then the main looper runs what it posted. */
    static void tapLabel(android.app.Activity activity, int label) {
        com.draretix.cocospace.Screen.tapText(activity.getWindow().getDecorView(), activity.getString(label));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Lays the window out (popups and lists added after setup) and runs the frames due. */
    static android.view.View layout(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return decor;
    }
}
