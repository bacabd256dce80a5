package com.draretix.cocospace.circle;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test support: reading and tapping what a screen shows. */
final class Screen {
    private Screen() {
    }

    /**
     * Lets ButterKnife's debounced clicks through again: its "enabled again" runnable is posted to
     * the main looper, and a test that ends before it runs leaves the next test's clicks ignored.
     */
    static void resetClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views under the view. */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown text view holding this text. */
    static TextView find(View v, String text) {
        TextView found = null;
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            found = (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                found = t != null ? t : found;
            }
        }
        return found;
    }

    /** Taps the text, or its nearest clickable parent. */
    static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the view of this id in the list row that shows the text. */
    static void tapInRow(View root, String text, int id) {
        View v = find(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), v);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }
}
