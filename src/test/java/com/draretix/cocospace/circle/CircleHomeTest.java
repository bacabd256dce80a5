package com.draretix.cocospace.circle;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.expo.ExpoForwardActivity;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import standin.StandInServer;

/** The circle home feed, page "daily selection" of the Expo tab (J-ORG-01..09); the Explore tab's circle services (J-ORG-36). */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest {
    private StandInServer server;
    private JsonObject circle;
    private TabActivity tab;

    @Before
    public void setUp() {
        server = StandIn.start();
        // the home feed shows the posts of the circles that exist: only this test's
        server.circle.circles.clear();
        server.circle.topics.clear();
        server.circle.banners.clear();
        server.circle.adverts.clear();
        server.circle.specialTopics.clear();
        circle = server.circle.createCircle(server.user.createUser("13900000100"), "Garden circle");
    }

    private JsonObject post(String phone, int type, String content) {
        JsonObject author = server.user.findByPhone(phone);
        JsonObject post = server.expo.addPost(author != null ? author : server.user.createUser(phone), type, content, null, circle.get("id").getAsString(), null);
        post.addProperty("title", content);
        return post;
    }

    /** A post of the week before today: the home page lists it with its like and share bar. */
    private JsonObject weeklyPost(String phone, String content) {
        JsonObject post = post(phone, 1, content);
        post.addProperty("releaseTime", System.currentTimeMillis() - 2 * 86_400_000L);
        return post;
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View v = Screen.find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The circle home page inside the Expo tab (opened once), scrolled to the text it shows. */
    private View home(String shown) {
        if (tab == null) {
            tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        }
        View[] root = new View[1];
        int[] at = {0};
        StandIn.waitFor(() -> {
            for (Fragment page : tab.getSupportFragmentManager().getFragments()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof CircleHomeFragment && child.getView() != null) {
                        root[0] = child.getView();
                    }
                }
            }
            // the Expo tab's answer (its circle row) and the page's own both rebuild the list: wait for both
            if (root[0] == null || ((RecyclerView) tab.findViewById(R.id.recommendRecyclerView)).getAdapter().getItemCount() == 0
                    || root[0].findViewById(R.id.loadingView).getVisibility() == View.VISIBLE) {
                return false;
            }
            if (Screen.find(root[0], shown) != null) {
                return true;
            }
            // the rows below the screen are laid out once scrolled to
            RecyclerView list = root[0].findViewById(R.id.recyclerView);
            if (list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        });
        return root[0];
    }

    /** J-ORG-01: the daily selection lists the posts published into circles, with their circle, and the recommended circles. */
    @Test
    public void jOrg01_homeFeedShowsCirclePosts() {
        circle.addProperty("recommendedStatus", 1);
        post("13900000101", 1, "Tomatoes are ripe");
        server.expo.addPost(server.user.createUser("13900000102"), 1, "Not in any circle", null, null, null);
        server.circle.addTopic("Roses or tulips?", "Pick one", "Roses", "Tulips");
        StandIn.loginAs("13900000103");
        View root = home("Tomatoes are ripe");
        String shown = Screen.texts(root);
        assertTrue(shown, shown.indexOf(RuntimeEnvironment.getApplication().getString(R.string.daily_selection)) < shown.indexOf("Tomatoes are ripe"));
        assertTrue(shown, shown.contains("Garden circle"));
        assertFalse(shown.contains("Not in any circle"));
        // pulled down, the Expo tab hands its answer on to this page; the recommended circles end
        // with one "more" entry, here and on the Expo tab's header
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        StandIn.waitFor(() -> ((RecyclerView) root.findViewById(R.id.recommendRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.recommendRecyclerView)).getAdapter().getItemCount());
        home("Roses or tulips?");
    }

    /** J-ORG-02: a like from the home feed is stored and counted on the row; logged out it opens the login. */
    @Test
    public void jOrg02_likeInHomeFeed() {
        String id = weeklyPost("13900000201", "Like my seedlings").get("id").getAsString();
        String me = StandIn.loginAs("13900000202").get("uid").getAsString();
        View root = home("Like my seedlings");
        Screen.tapInRow(root, "Like my seedlings", R.id.praiseLayout);
        StandIn.waitFor(() -> server.expo.likes.getOrDefault(id, Set.of()).contains(me));
        StandIn.waitFor(() -> "1".contentEquals(((TextView) row(root, "Like my seedlings").findViewById(R.id.praiseCountTv)).getText()));

        Token.clearToken();
        Screen.tapInRow(root, "Like my seedlings", R.id.praiseLayout);
        assertEquals(LoginByVerifActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J-ORG-03: from the share sheet my post goes to a chat, to a forward, or is deleted. */
    @Test
    public void jOrg03_shareForwardDelete() {
        JsonObject mine = weeklyPost("13900000301", "My compost heap");
        StandIn.loginAs("13900000301");
        View root = home("My compost heap");
        Screen.tapInRow(root, "My compost heap", R.id.shareIv);
        root.getRootView().findViewById(R.id.shareAppFriendsLayout).performClick();
        Intent chat = nextStarted();
        assertEquals(ChooseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("isSend", false));

        StandIn.waitFor(() -> {
            StandIn.clicksOn();
            Screen.tapInRow(root, "My compost heap", R.id.shareIv);
            return root.getRootView().findViewById(R.id.shareAppExpoLayout) != null;
        });
        root.getRootView().findViewById(R.id.shareAppExpoLayout).performClick();
        assertEquals(ExpoForwardActivity.class.getName(), nextStarted().getComponent().getClassName());

        StandIn.waitFor(() -> {
            StandIn.clicksOn();
            Screen.tapInRow(root, "My compost heap", R.id.shareIv);
            return root.getRootView().findViewById(R.id.shareDeleteLayout) != null;
        });
        root.getRootView().findViewById(R.id.shareDeleteLayout).performClick();
        Screen.tapText(root.getRootView(), RuntimeEnvironment.getApplication().getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> !Screen.texts(root).contains("My compost heap"));
        assertFalse(server.expo.posts.contains(mine));
    }

    /** J-ORG-03: deleting a post the server no longer has shows the server's message and keeps the row. */
    @Test
    public void jOrg03_deleteFailsShowsMessage() {
        JsonObject mine = weeklyPost("13900000311", "Already gone");
        StandIn.loginAs("13900000311");
        View root = home("Already gone");
        server.expo.posts.remove(mine);
        Screen.tapInRow(root, "Already gone", R.id.shareIv);
        root.getRootView().findViewById(R.id.shareDeleteLayout).performClick();
        Screen.tapText(root.getRootView(), RuntimeEnvironment.getApplication().getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && "the post was deleted".contentEquals(((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText()));
        assertTrue(Screen.texts(root).contains("Already gone"));
    }

    /** J-ORG-04: a picture post opens its detail, an article the article screen, the name the publisher. */
    @Test
    public void jOrg04_openPostArticleAndPublisher() {
        JsonObject picture = post("13900000401", 1, "Bean sprouts");
        JsonObject article = post("13900000401", 5, "How to prune");
        StandIn.loginAs("13900000402");
        View root = home("Bean sprouts");
        Screen.tapInRow(root, "Bean sprouts", R.id.contentLayout);
        Intent detail = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(picture.get("id").getAsString(), detail.getStringExtra("parentId"));
        Screen.tapInRow(root, "Bean sprouts", R.id.publishLayout);
        Intent person = nextStarted();
        assertEquals(PersonalDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(picture.get("creator").getAsString(), person.getStringExtra("uid"));
        root = home("How to prune");
        Screen.tapInRow(root, "How to prune", R.id.contentLayout);
        Intent open = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(article.get("id").getAsString(), open.getStringExtra("id"));
    }

    /** J-ORG-05: following a recommended account stores the follow and refreshes the recommendations. */
    @Test
    public void jOrg05_followRecommendedUser() {
        JsonObject star = server.user.createUser("13900000501");
        star.addProperty("nickName", "Star gardener");
        for (int i = 0; i < 6; i++) {
            server.expo.follows.put(server.user.createUser("1390000051" + i).get("uid").getAsString(), Set.of(star.get("uid").getAsString()));
        }
        String me = StandIn.loginAs("13900000502").get("uid").getAsString();
        View root = home(star.get("nickName").getAsString());
        Screen.tapInRow(root, star.get("nickName").getAsString(), R.id.followBtn);
        StandIn.waitFor(() -> server.expo.follows.getOrDefault(me, Set.of()).contains(star.get("uid").getAsString()));
        StandIn.waitFor(() -> !Screen.texts(root).contains(star.get("nickName").getAsString()));
    }

    /** J-ORG-07: a banner that points at a circle opens that circle. */
    @Test
    public void jOrg07_bannerOpensCircle() {
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerImg", "/files/banner.png");
        banner.addProperty("jumpType", 4);
        banner.add("jumpPath", circle.get("id"));
        server.circle.banners.add(banner);
        post("13900000701", 1, "Banner day");
        View root = home("Banner day");
        Banner view = root.findViewById(R.id.banner);
        view.getViewPager().getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(circle.get("id").getAsString(), open.getStringExtra("id"));
    }

    /** J-ORG-08, J-ORG-09: "+" opens the publish menu (its last entry creates a circle); the loupe opens search. */
    @Test
    public void jOrg08_09_publishMenuAndSearch() {
        post("13900000801", 1, "Menu day");
        StandIn.loginAs("13900000802");
        View root = home("Menu day");
        root.findViewById(R.id.publishIv).performClick();
        String create = RuntimeEnvironment.getApplication().getString(R.string.create_circle);
        StandIn.waitFor(() -> Screen.find(root.getRootView(), create) != null);
        Screen.tapText(root.getRootView(), create);
        assertEquals(UpdateCircleActivity.class.getName(), nextStarted().getComponent().getClassName());

        root.findViewById(R.id.searchIv).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J-ORG-36: the Explore tab shows the day's text and the special topics; a topic opens its web page. */
    @Test
    public void jOrg36_explorePage() {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", server.newId());
        topic.addProperty("topicName", "Spring planting");
        topic.addProperty("backgroundImg", "");
        topic.add("dyanmicIds", post("13900003601", 5, "Sow early").get("id"));
        server.circle.specialTopics.add(topic);
        server.circle.morningTea = "Water before noon";
        tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        ((android.view.ViewGroup) tab.findViewById(R.id.tabBarLayout)).getChildAt(1).performClick();
        View root = tab.getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Water before noon") && Screen.texts(root).contains("Spring planting"));
        Screen.tapText(root, "Spring planting");
        Intent web = nextStarted();
        assertEquals(com.draretix.cocospace.webview.WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("#/exploreDetail?id=" + topic.get("id").getAsString()));
    }
}
