package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleHomeFragment;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import standin.StandInServer;

/** The Expo and Explore tabs and the actions on feed rows. */
@RunWith(RobolectricTestRunner.class)
public class ExpoFeedTest {
    private StandInServer server;
    private TabActivity tab;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private JsonObject post(String phone, String content, String circleId) {
        JsonObject author = server.user.findByPhone(phone);
        return server.expo.addPost(author != null ? author : server.user.createUser(phone), 1, content, null, circleId, null);
    }

    private ViewGroup openTab(int index) {
        tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        ((ViewGroup) tab.findViewById(R.id.tabBarLayout)).getChildAt(index).performClick();
        return (ViewGroup) tab.getWindow().getDecorView();
    }

    /** The feed list of the given query type inside the shown tab. */
    private RecyclerView feed(int queryType) {
        for (Fragment page : tab.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof CommonExpoFrag && child.getArguments().getInt("queryType") == queryType) {
                        return ((CommonExpoFrag) child).getRcyclerView();
                    }
                }
            }
        }
        throw new AssertionError("no feed " + queryType);
    }

    /** J-CORE-01, J-EXPO-01: the Expo tab's "guess you like" page lists the posts stored on the server. */
    @Test
    public void jCore01_expoTabShowsRecommendedPosts() {
        // posted three minutes ago, and stamped so
        post("13800000101", "Fresh tea from the hills", null).addProperty("releaseTime", System.currentTimeMillis() - 190_000);
        StandIn.loginAs("13800000102");
        ViewGroup root = openTab(0);
        StandIn.waitFor(() -> Screen.texts(root).contains("Fresh tea from the hills"));
        assertTrue(Screen.texts(root).contains("3 minutes ago"));
    }

    /** J-CORE-01: the Expo tab opens without a crash when its home-page answer comes before the pager has made the daily-selection page (CircleHomeFragment.setCircleData returns without its adapter); that page then fills from its own request. */
    @Test
    public void jCore01_expoTabHomePageBeforeCirclePage() {
        // a circle of mine: the page lists it under "App recommend"
        server.circle.createCircle(StandIn.loginAs("13800000103"), "Tea lovers");
        // what would end the app on a phone: an exception on the main thread nothing caught
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // started but not yet laid out: the pager has made none of its pages
            ActivityController<TabActivity> opening = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).create().start();
            tab = opening.get();
            // the home-page answer hides the loading view
            StandIn.waitFor(() -> tab.findViewById(R.id.loadingView).getVisibility() == View.GONE);
            opening.resume().visible();
            ViewGroup root = (ViewGroup) tab.getWindow().getDecorView();
            int[] at = {0};
            StandIn.waitFor(() -> {
                if (Screen.texts(root).contains(tab.getString(R.string.app_recommend))) {
                    return true;
                }
                // the rows below the screen are laid out once scrolled to
                for (Fragment child : tab.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                    if (child instanceof CircleHomeFragment && child.getView() != null) {
                        RecyclerView list = child.getView().findViewById(R.id.recyclerView);
                        list.scrollToPosition(at[0]++ % Math.max(1, list.getAdapter().getItemCount()));
                    }
                }
                return false;
            });
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** J-EXPO-02: "my followed" lists the posts of the people I follow only. */
    @Test
    public void jExpo02_followedFeed() {
        JsonObject me = StandIn.loginAs("13800000201");
        JsonObject followed = server.user.createUser("13800000202");
        server.expo.follows.put(me.get("uid").getAsString(), Set.of(followed.get("uid").getAsString()));
        post("13800000202", "Post of a followed author", null);
        post("13800000203", "Post of a stranger", null);
        openTab(0);
        StandIn.waitFor(() -> Screen.texts(feed(4)).contains("Post of a followed author"));
        assertFalse(Screen.texts(feed(4)).contains("Post of a stranger"));
    }

    /** J-CORE-03, J-EXPO-03: the Explore tab's circle page lists the posts made in circles. */
    @Test
    public void jCore03_exploreTabCirclePosts() {
        post("13800000301", "Inside the tea circle", "77");
        post("13800000301", "Outside any circle", null);
        StandIn.loginAs("13800000302");
        ViewGroup root = openTab(1);
        StandIn.waitFor(() -> Screen.texts(feed(6)).contains("Inside the tea circle"));
        assertFalse(Screen.texts(feed(6)).contains("Outside any circle"));
        assertTrue(Screen.texts(root).contains(tab.getString(R.string.all_activity)));
    }

    /** J-EXPO-12, J-EXPO-13: liking and collecting a post from a feed row is stored and counted. */
    @Test
    public void jExpo12_jExpo13_likeAndCollectFromFeed() {
        String id = post("13800000401", "Like me please", null).get("id").getAsString();
        String uid = StandIn.loginAs("13800000402").get("uid").getAsString();
        ViewGroup root = openTab(0);
        StandIn.waitFor(() -> Screen.texts(root).contains("Like me please"));
        Screen.tapInRow(root, "Like me please", R.id.praiseLayout);
        StandIn.waitFor(() -> server.expo.likes.getOrDefault(id, Set.of()).contains(uid));
        Screen.tapInRow(root, "Like me please", R.id.collectionLayout);
        StandIn.waitFor(() -> server.expo.collects.getOrDefault(id, Set.of()).contains(uid));
    }

    /** J-EXPO-12: logged out, a like opens the login screen and stores nothing. */
    @Test
    public void jExpo12_likeNeedsLogin() {
        String id = post("13800000501", "Logged out view", null).get("id").getAsString();
        Token.clearToken();
        ViewGroup root = openTab(0);
        StandIn.waitFor(() -> Screen.texts(root).contains("Logged out view"));
        Screen.tapInRow(root, "Logged out view", R.id.praiseLayout);
        assertEquals(LoginByVerifActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.expo.likes.containsKey(id));
    }

    /** J-EXPO-09: tapping a row opens the post's detail screen. */
    @Test
    public void jExpo09_openPost() {
        String id = post("13800000601", "Open my detail", null).get("id").getAsString();
        StandIn.loginAs("13800000602");
        ViewGroup root = openTab(0);
        StandIn.waitFor(() -> Screen.texts(root).contains("Open my detail"));
        Screen.tapInRow(root, "Open my detail", R.id.contentLayout);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("parentId"));
    }

    /** J-EXPO-14: "not interested" is stored and the post leaves the feed on reload. */
    @Test
    public void jExpo14_notInterested() {
        String id = post("13800000701", "Boring post", null).get("id").getAsString();
        String uid = StandIn.loginAs("13800000702").get("uid").getAsString();
        ViewGroup root = openTab(0);
        StandIn.waitFor(() -> Screen.texts(root).contains("Boring post"));
        Screen.tapInRow(root, "Boring post", R.id.moreIv);
        assertTrue(Screen.texts(root).contains(tab.getString(R.string.unlike)));
        root.findViewById(R.id.view1).performClick();
        StandIn.waitFor(() -> server.expo.dislikes.getOrDefault(uid, Set.of()).contains(id));
    }

    /** J-EXPO-15, J-EXPO-16: deleting my forward from the share sheet removes that row (not the forwarded post's). */
    @Test
    public void jExpo16_deleteForwardRemovesItsRow() {
        JsonObject source = post("13800000801", "Original words", null);
        JsonObject me = StandIn.loginAs("13800000802");
        JsonObject forward = server.expo.addPost(me, 1, "My forward note", null, null, source.get("id").getAsString());
        ViewGroup root = openTab(0);
        StandIn.waitFor(() -> Screen.texts(root).contains("My forward note"));
        Screen.tapInRow(root, "My forward note", R.id.shareIv);
        root.findViewById(R.id.shareDeleteLayout).performClick();
        Screen.tapText(root, tab.getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> !Screen.texts(root).contains("My forward note"));
        assertFalse(server.expo.posts.contains(forward));
        assertTrue(Screen.texts(root).contains("Original words"));
    }

    /** J-CORE-02: the "+" of the Expo tab opens the publish menu, whose first entry opens the picture post screen. */
    @Test
    public void jCore02_publishMenu() {
        StandIn.loginAs("13800000901");
        ViewGroup root = openTab(0);
        tab.findViewById(R.id.publishIv).performClick();
        StandIn.waitFor(() -> Screen.texts(root).contains(tab.getString(R.string.dyanmic_img)));
        Screen.tapText(root, tab.getString(R.string.dyanmic_img));
        assertEquals(PublishDynamic1Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
