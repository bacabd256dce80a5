/*
 * Robolectric tests that seed the server returned by StandIn.start() with circles, topics and
 * posts, open TabActivity on the circle tab, and check both what the tab shows and which activity
 * a tap starts. Each test waits with StandIn.waitFor until the seeded text is on screen before it
 * taps anything. The started activity is then read back through nextStarted.
 */
package com.draretix.cocospace.circle;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The Circle tab (J-CORE-06, J-ORG-35) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Only circles and topics are cleared, so the lists show just what each test seeds; posts
        // left by other tests stay on the server.
        server.circle.circles.clear();
        server.circle.topics.clear();
    }

    /**
     * Robolectric's application shadow keeps the intents passed to startActivity; this takes the
     * oldest one not yet read, so each call gives the next start in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J-CORE-06, J-ORG-35: the tab lists the circles and hot topics the server holds. */
    @Test
    public void jCore06_circleTabShowsCirclesAndTopics() {
        JsonObject owner = server.user.createUser("13900000601");
        server.circle.createCircle(owner, "Tea lovers");
        server.circle.addTopic("Green or black?", "Which tea do you drink", "Green", "Black");
        // Waiting for both names checks that the circle list and the hot topic list have each been
        // filled from the server.
        View root = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CIRCLE)).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Tea lovers") && Screen.texts(root).contains("Green or black?"));

        Screen.tapText(root, "Tea lovers");
        Intent detail = nextStarted();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** J-ORG-29: the tab's daily recommendations list the day's circle posts. */
    @Test
    public void jOrg29_dailyRecommendations() {
        JsonObject c = server.circle.createCircle(server.user.createUser("13900002901"), "Morning runners");
        server.expo.addPost(server.user.createUser("13900002902"), 1, "Ran ten kilometres", null, c.get("id").getAsString(), null);
        View tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CIRCLE)).setup().get().findViewById(R.id.zsqyLayout);
        tab.performClick();
        Intent zsqy = nextStarted();
        assertEquals(ZsqyActivity.class.getName(), zsqy.getComponent().getClassName());
        // The intent caught from the tab is replayed into buildActivity, so ZsqyActivity starts
        // with whatever extras the tab gave it before the post text is awaited.
        View root = Robolectric.buildActivity(ZsqyActivity.class, zsqy).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Ran ten kilometres"));
    }
}
