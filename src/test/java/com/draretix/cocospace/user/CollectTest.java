/*
 * Robolectric test of the collections list reached from the Mine tab, run against the in-process
 * StandIn server. It seeds the server's collect sets directly, opens the list through the Mine
 * row, and checks what the list shows. It then checks three actions on a row: a tap opens the
 * post, a long press answered with Cancel keeps the collection, and one answered with OK removes
 * it. The server's collect map is both the input and the state the assertions read back.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.uid;
import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.collect.CollectListActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

/** My collections: J-USER-43. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * Fake backend for this test, started again before each test method.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-43: the Mine tab lists the collected posts; a row opens the post; a long press asks first, Cancel keeps it and OK removes it. */
    @Test
    public void jUser43_collections() {
        JsonObject author = server.user.createUser("13900001043");
        JsonObject me = StandIn.loginAs("13900000043");
        // Drops this user from every post's collect set, so any collection left on the server
        // can't show up in the list and only the post collected below appears.
        server.expo.collects.values().forEach(uids -> uids.remove(uid(me)));
        JsonObject post = server.expo.addPost(author, 1, "Rye sourdough starter tips", null, null, null);
        server.expo.addPost(author, 1, "Not collected", null, null, null);
        // Collect sets are keyed by post id and hold user ids; a concurrent key set is made on
        // first use, and only the first post gets this user.
        server.expo.collects.computeIfAbsent(post.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet()).add(uid(me));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.myCollectLayout).performClick();
        // Idling the main looper lets the row's click run, so the start of the list screen is
        // recorded for nextStarted.
        ShadowLooper.idleMainLooper();
        CollectListActivity list = Robolectric.buildActivity(CollectListActivity.class, nextStarted()).setup().get();
        // The layout pass is needed before Screen.find can reach the rows, and waitFor covers the
        // list loading asynchronously.
        StandIn.waitFor(() -> Screen.find(layout(list), "Rye sourdough") != null);
        assertNull(Screen.find(list.getWindow().getDecorView(), "Not collected"));

        Screen.tapText(list.getWindow().getDecorView(), "Rye sourdough");
        Intent detail = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The long-press handler sits on the row, so the search walks up from the matched text
        // view to the RecyclerView's direct child.
        View row = Screen.find(list.getWindow().getDecorView(), "Rye sourdough");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Screen.tapText(layout(list), list.getString(R.string.qyxy_cancel));
        ShadowLooper.idleMainLooper();
        // After Cancel the collect set must still hold this user.
        assertTrue(server.expo.collects.get(post.get("id").getAsString()).contains(uid(me)));

        row.performLongClick();
        Screen.tapText(layout(list), list.getString(R.string.qyxy_ok));
        // After OK the row has to disappear from the list before the server set is checked.
        StandIn.waitFor(() -> Screen.find(layout(list), "Rye sourdough") == null);
        assertFalse(server.expo.collects.get(post.get("id").getAsString()).contains(uid(me)));
    }
}
