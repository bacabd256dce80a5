package com.draretix.cocospace;

import android.app.Activity;
import com.draretix.cocospace.R;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test support: reading and tapping what a screen shows. */
public final class Screen {
    private Screen() {
    }

    /** The texts of the shown text views under the view. */
    public static String texts(View v) {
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

    /** The shown text view holding this text (the last one drawn, i.e. the topmost popup's). */
    public static TextView find(View v, String text) {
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
    public static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row that shows the text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view of this id inside the list row that shows the text. */
    public static void tapInRow(View root, String text, int id) {
        row(root, text).findViewById(id).performClick();
    }

    /** Taps the first view of this id that has a click listener. */
    public static boolean tapId(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapId(((ViewGroup) v).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text, or the nearest clickable parent of it. */
    public static void tap(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text of the latest toast (CocoToastUtils shows it in its own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toastTv)).getText().toString();
    }
}
