package com.draretix.cocospace.work;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draretix.cocospace.R;

import org.robolectric.shadows.ShadowToast;

/** Test support for the work screens: tapping a shown text (menus, confirm popups), the latest toast. */
final class Screens {
    private Screens() {
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString();
    }
}
