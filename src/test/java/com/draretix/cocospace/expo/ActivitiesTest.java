package com.draretix.cocospace.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.activities.MyActivitiesActivity;
import com.draretix.cocospace.webview.WebviewActivity;
import com.draretix.cocospace.expo.fragment.ExpoRecordFragment;
import com.draretix.cocospace.expo.fragment.FieldFragment;
import com.draretix.cocospace.fragment.ExploreFragment;
import com.draretix.cocospace.jsbrigde.BridgeWebView;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Activities (events): the Explore tab's list, my activities, the activity records and the venue page. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** The texts shown once a frame has laid out what arrived. */
    private static String laidOut(View root) {
        // Idles the main looper for 20 ms so that posted adapter and layout work runs before the
        // texts are read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return Screen.texts(root);
    }

    private static Intent nextStarted() {
        // Started intents are read from the application-level queue, so it does not matter which
        // activity fired them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View host(Fragment fragment) {
        // Any tab works as a container here, because the fragment replaces the tab content.
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CIRCLE)).setup().get();
        // commitNow makes the fragment's view exist when this method returns.
        tab.getSupportFragmentManager().beginTransaction().replace(R.id.tabContentLayout, fragment).commitNow();
        return tab.getWindow().getDecorView();
    }

    /** J-CORE-04: the Explore tab's activities page lists the open events; a row opens its detail page. */
    @Test
    public void jCore04_exploreActivities() {
        long now = System.currentTimeMillis();
        String id = server.activity.add("Spring tea fair", "North hall", now + DAY, now + 2 * DAY).get("id").getAsString();
        // Status 1 on the second event is what the test expects to keep it out of the list.
        server.activity.add("Withdrawn fair", "South hall", now + DAY, now + 2 * DAY).addProperty("status", 1);
        StandIn.loginAs("13400000401");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(1)).setup().get();
        View root = tab.getWindow().getDecorView();
        ExploreFragment explore = null;
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            // Keeps the last ExploreFragment found; null stays only when none is attached.
            explore = f instanceof ExploreFragment ? (ExploreFragment) f : explore;
        }
        ((ViewPager) explore.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        StandIn.waitFor(() -> laidOut(root).contains("Spring tea fair"));
        assertTrue(Screen.texts(root).contains(tab.getString(R.string.sign_up_now)));
        assertFalse(Screen.texts(root).contains("Withdrawn fair"));
        Screen.tapText(root, "Spring tea fair");
        Intent intent = nextStarted();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The detail page is a web view whose url ends with the event's id.
        assertTrue(intent.getStringExtra("url").endsWith("#/activityDetails?id=" + id));
    }

    /** J-CORE-05: "my activities" on the Mine tab lists the events I signed up to, and only those. */
    @Test
    public void jCore05_myActivities() {
        long now = System.currentTimeMillis();
        String me = StandIn.loginAs("13400000501").get("uid").getAsString();
        // The event the user signed up for ended yesterday, so its row should say it has ended.
        JsonObject joined = server.activity.add("Pottery workshop", "Studio 3", now - 2 * DAY, now - DAY);
        // This event is still running but the user never signed up for it, so it must not appear.
        server.activity.add("Calligraphy evening", "Studio 4", now - 2 * DAY, now + DAY);
        // signUps maps an event id to the uids signed up for it; the HashSet copy keeps the set
        // mutable.
        server.activity.signUps.put(joined.get("id").getAsString(), new HashSet<>(Set.of(me)));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.myActLayout).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = nextStarted();
        assertEquals(MyActivitiesActivity.class.getName(), intent.getComponent().getClassName());
        View root = Robolectric.buildActivity(MyActivitiesActivity.class, intent).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> laidOut(root).contains("Pottery workshop"));
        assertTrue(Screen.texts(root).contains(tabs.getString(R.string.has_ended)));
        assertFalse(Screen.texts(root).contains("Calligraphy evening"));
    }

    /** J-EXPO-59: the activity records list the open events (the fragment nothing starts yet); a row opens its page. */
    @Test
    public void jExpo59_activityRecords() {
        long now = System.currentTimeMillis();
        String id = server.activity.add("Harbour lantern walk", "Pier 2", now + DAY, now + 2 * DAY).get("id").getAsString();
        View root = host(new ExpoRecordFragment());
        StandIn.waitFor(() -> laidOut(root).contains("Harbour lantern walk"));
        Screen.tapText(root, "Harbour lantern walk");
        Intent intent = nextStarted();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("#/activityDetails?id=" + id));
    }

    /** J-EXPO-59: a refresh that gets no answer (the stand-in is not there) still ends. */
    @Test
    public void jExpo59_failedRefreshEnds() throws Exception {
        server.activity.add("Harbour lantern walk", "Pier 2", System.currentTimeMillis() + DAY, System.currentTimeMillis() + 2 * DAY);
        View root = host(new ExpoRecordFragment());
        StandIn.waitFor(() -> laidOut(root).contains("Harbour lantern walk"));
        // Binds a free port and closes it straight away, which leaves a url where nothing listens,
        // so requests fail to connect.
        try (ServerSocket gone = new ServerSocket(0)) {
            NetAddress.BASE_URL = "http://127.0.0.1:" + gone.getLocalPort() + "/api/";
        }
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when the refresh has started, which means the fetch below
        // really goes out.
        assertTrue(refresh.autoRefresh());
        // Returning to None shows that the failed fetch still finishes the refresh and does not
        // leave it spinning.
        StandIn.waitFor(() -> refresh.getState() == RefreshState.None);
    }

    /** J-EXPO-60: the venue page (the fragment nothing starts yet) loads the venue list with my token. */
    @Test
    public void jExpo60_venuePage() {
        StandIn.loginAs("13400000601");
        View root = host(new FieldFragment());
        BridgeWebView web = root.findViewById(R.id.webview);
        // Reads the url the web view's shadow loaded last.
        String url = shadowOf(web.getView()).getLastLoadedUrl();
        // The url must end with the venue route and the token without its prefix.
        assertTrue(url, url.endsWith("#/fieldAll?token=" + Token.getPrefixlessToken()));
    }
}
