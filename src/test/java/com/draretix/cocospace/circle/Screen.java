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
