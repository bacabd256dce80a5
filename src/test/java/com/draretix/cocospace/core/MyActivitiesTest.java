/*
 * Checks that the Mine tab's entry opens the list of activities the user signed up for, that only
 * those activities appear, and that tapping one opens its detail page in the web view. The test
 * adds two upcoming activities on the server and signs the user up for one. It then follows each
 * started intent, from TabActivity to MyActivitiesActivity and on to WebviewActivity, checking the
 * class each one names.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.activities.MyActivitiesActivity;
import com.draretix.cocospace.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** J-CORE-45 (J-CORE-05): my activities, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesTest {

    /**
     * Returns the RecyclerView of the screen's first fragment after forcing a measure and layout
     * at 1080 by 5000 pixels, since without a layout pass the list binds no rows for Screen.find
     * to search. The 5000 pixel height leaves room for every row here. It is called afresh inside
     * each wait, so rows bound after data arrive are seen.
     */
    private static RecyclerView list(MyActivitiesActivity screen) {
        View page = screen.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void jCore45_myActivities() {
        StandInServer server = StandIn.start();
        String uid = StandIn.loginAs("13900000451").get("uid").getAsString();
        // One day in milliseconds. Both activities start one day from now and end two days from
        // now, so they differ only in the sign-up.
        long day = 86_400_000L;
        String fair = server.activity.add("Design fair", "Hall 3", System.currentTimeMillis() + day, System.currentTimeMillis() + 2 * day).get("id").getAsString();
        server.activity.add("Coding night", "Loft", System.currentTimeMillis() + day, System.currentTimeMillis() + 2 * day);
        // Signs the user up for the fair only, creating the activity's concurrent sign-up set when
        // it has none yet.
        server.activity.signUps.computeIfAbsent(fair, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(uid);

        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.myActLayout).performClick();
        // Runs what the click left on the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(MyActivitiesActivity.class.getName(), open.getComponent().getClassName());

        MyActivitiesActivity screen = Robolectric.buildActivity(MyActivitiesActivity.class, open).setup().get();
        StandIn.waitFor(() -> Screen.find(list(screen), "Design fair") != null);
        assertNull(Screen.find(list(screen), "Coding night"));
        Screen.tapText(list(screen), "Design fair");
        Intent web = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("#/activityDetails?id=" + fair));
    }
}
