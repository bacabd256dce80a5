/*
 * Exercises the notice list screen against notices sent through the server's NoticeArea. Opening a
 * notice must mark it read on the server and show its HTML body as text in the detail screen. A
 * long press plus the confirm button must delete a notice, both on the server and from the list,
 * while the others stay. Both tests look rows up by title with row, which lays out the list again
 * on each call, and they wait on server state or view text rather than on a fixed delay.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.notice.NoticeDetailActivity;
import com.draretix.cocospace.notice.NoticeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

import standin.NoticeArea;

/** J-CORE-35: platform notices, their list, reading, deleting and the detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Forces measure and layout at 1080 by 5000 pixels so the list binds its rows, since tests get
     * no real layout pass.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /**
     * Finds the row view holding the given title. It climbs from the matching TextView until the
     * parent is the list itself, so the returned view is the list's direct child, which receives
     * the click or long click. Returns null when no bound text matches, which deleteNotice uses to
     * see that a row is gone.
     */
    private static View row(RecyclerView list, String title) {
        layout(list);
        TextView t = Screen.find(list, title);
        if (t == null) {
            return null;
        }
        View v = t;
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** J-CORE-35: opening a notice marks it read and its detail shows the content. */
    @Test
    public void jCore35_readNotice() {
        NoticeArea notices = StandIn.start().notices;
        String uid = StandIn.loginAs("13900000351").get("uid").getAsString();
        String nid = notices.send("Maintenance", "Down on Sunday", "<p>The service is down on Sunday night.</p>", Collections.singletonList(uid));
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> row(list, "Maintenance") != null);
        row(list, "Maintenance").performClick();

        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        // Waits until the server's stored message for this notice and this receiver has readFlag
        // 1. The field name reciver is the one the stored messages use.
        StandIn.waitFor(() -> notices.messages.values().stream().anyMatch(m -> m.get("nid").getAsString().equals(nid)
                && m.get("reciver").getAsString().equals(uid) && m.get("readFlag").getAsInt() == 1));

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        TextView content = detail.findViewById(R.id.contentTv);
        StandIn.waitFor(() -> content.getText().toString().contains("The service is down on Sunday night."));
    }

    /** J-CORE-35: a long press and the confirmation delete the notice. */
    @Test
    public void jCore35_deleteNotice() {
        NoticeArea notices = StandIn.start().notices;
        String uid = StandIn.loginAs("13900000352").get("uid").getAsString();
        notices.send("Old news", "Stale", "<p>Stale</p>", Collections.singletonList(uid));
        notices.send("Fresh news", "New", "<p>New</p>", Collections.singletonList(uid));
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> row(list, "Old news") != null);
        row(list, "Old news").performLongClick();
        // Confirms the deletion dialog by tapping its button text.
        Screen.tap(screen, screen.getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> row(list, "Old news") == null);
        assertFalse(notices.messages.values().stream().anyMatch(m -> m.get("title").getAsString().equals("Old news")));
        // The second notice must survive, so only the pressed row was deleted.
        assertNotNull(row(list, "Fresh news"));
    }
}
