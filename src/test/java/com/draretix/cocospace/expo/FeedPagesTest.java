/*
 * Robolectric tests for the post lists that other screens host, and for the row taps that lead to
 * them. A typical test seeds the server with users, posts, circles, enterprises or collects, taps
 * a row on the Expo tab, and reads the intent that the tap started. It then builds the target
 * activity with that intent and reads which posts its lists hold. posts reads adapter data rather
 * than drawn text, so rows that are not laid out still count. expoFeed instead finds the one drawn
 * list that shows a given text, so a tap can be aimed at the right feed.
 */
package com.draretix.cocospace.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.collect.CollectListActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/** The post lists that other screens host (a circle, a person, an enterprise, my collection) and how rows lead there. */
@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {
    /**
     * Assigned in setUp before each test; the tests seed and read its stores directly.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private JsonObject post(JsonObject author, String content, String circleId) {
        // Every post made here passes 1 as the second argument and null for pictures and for the
        // last argument; only the circle id varies.
        return server.expo.addPost(author, 1, content, null, circleId, null);
    }

    private static Intent nextStarted() {
        // Each call takes the next queued started intent off Robolectric's list, so tests call it
        // once right after the tap they check.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View open(Class<? extends Activity> type, Intent intent) {
        // Only the decor view is returned; the built activity is not kept.
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    /** The texts of the posts in the lists of the screen (pages of a pager may not be laid out). */
    private static List<String> posts(View v) {
        List<String> out = new ArrayList<>();
        // A list counts only if its adapter is an ExpoUIAdapter; the data is read from the
        // adapter, so rows never bound to a view are included.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ExpoUIAdapter) {
            for (ExpoUIEntity row : ((ExpoUIAdapter) ((RecyclerView) v).getAdapter()).getData()) {
                // Rows without an expoItemEntity, such as recommendation-card rows, add nothing.
                if (row.expoItemEntity != null) {
                    out.add(row.expoItemEntity.content);
                }
            }
        }
        // A matched RecyclerView is a ViewGroup too, so the search continues into its children;
        // the adapter's rows come first, then anything nested. For a page with one list holding A
        // then B, the result is [A, B].
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(posts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The post list (ExpoUIAdapter) that shows the text. */
    private static View expoFeed(View v, String text) {
        if (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof com.draretix.cocospace.expo.ExpoUIAdapter) {
            // Unlike posts, a list of the right type that lacks the text returns null here without
            // searching its children, and only drawn rows can match through Screen.find.
            return Screen.find(v, text) != null ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View feed = expoFeed(((ViewGroup) v).getChildAt(i), text);
                // Depth-first: the first matching list in child order wins.
                if (feed != null) {
                    return feed;
                }
            }
        }
        return null;
    }

    private static ViewGroup expoTab() {
        // Built straight onto the Expo tab; the activity itself is dropped and only its view tree
        // is returned.
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        return (ViewGroup) tab.getWindow().getDecorView();
    }

    /** J-EXPO-11, J-EXPO-05: a row's publisher opens that person's page, which lists only their posts. */
    @Test
    public void jExpo11_jExpo05_publisherPagePosts() {
        JsonObject author = server.user.createUser("13500000501");
        post(server.user.createUser("13500000502"), "Someone else speaks", null);
        post(author, "Glaze tests", null);
        post(author, "Kiln fired this morning", null);
        StandIn.loginAs("13500000503");
        ViewGroup root = expoTab();
        StandIn.waitFor(() -> Screen.texts(root).contains("Kiln fired this morning"));
        // For a post outside any circle, the publisher area leads to the author's personal page.
        Screen.tapInRow(root, "Kiln fired this morning", R.id.publishLayout);
        Intent intent = nextStarted();
        assertEquals(PersonalDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(author.get("uid").getAsString(), intent.getStringExtra("uid"));

        View page = open(PersonalDetailActivity.class, intent);
        StandIn.waitFor(() -> posts(page).contains("Glaze tests"));
        // An exact list: the post of the other account must be absent, and the author's two posts
        // come in the reverse of the order they were added.
        assertEquals(List.of("Kiln fired this morning", "Glaze tests"), posts(page));
    }

    /** J-EXPO-11, J-EXPO-04: a circle post's header opens the circle, whose page lists only that circle's posts. */
    @Test
    public void jExpo11_jExpo04_circlePagePosts() {
        JsonObject owner = server.user.createUser("13500000401");
        JsonObject circle = server.circle.createCircle(owner, "Potters");
        String circleId = circle.get("id").getAsString();
        post(owner, "Outside the circle", null);
        post(owner, "Wheel night on Friday", circleId);
        StandIn.loginAs("13500000402");
        ViewGroup root = expoTab();
        // a feed's row (the circle home page lists circle posts too, with their author)
        StandIn.waitFor(() -> expoFeed(root, "Wheel night on Friday") != null);
        // The tap is aimed inside the found feed, because the same text can also be drawn by
        // another list on the tab.
        Screen.tapInRow(expoFeed(root, "Wheel night on Friday"), "Wheel night on Friday", R.id.publishLayout);
        Intent intent = nextStarted();
        // For a circle post, the same publisher area leads to the circle page instead, with the
        // circle id in the "id" extra.
        assertEquals(CircleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(circleId, intent.getStringExtra("id"));

        View page = open(CircleDetailActivity.class, intent);
        StandIn.waitFor(() -> posts(page).contains("Wheel night on Friday"));
        assertEquals(List.of("Wheel night on Friday"), posts(page));
    }

    /** J-EXPO-06: an enterprise's page lists the posts made for that enterprise on its first tab. */
    @Test
    public void jExpo06_enterprisePagePosts() {
        JsonObject owner = server.user.createUser("13500000601");
        String ouid = server.enterprise.create(owner, "Clay Works").get("ouid").getAsString();
        post(owner, "A personal note", null);
        JsonObject mine = post(owner, "New kiln installed", null);
        // Only this post gets the ouid and releaseType properties; the assertion below expects the
        // enterprise page to list it alone, so "A personal note", which lacks them, must stay off
        // it.
        mine.addProperty("ouid", ouid);
        mine.addProperty("releaseType", 0);
        StandIn.loginAs("13500000602");
        // The page is opened directly, with the enterprise's ouid passed as the "enterpriseId"
        // extra.
        View page = open(ExpoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExpoDetailActivity.class).putExtra("enterpriseId", ouid));
        StandIn.waitFor(() -> posts(page).contains("New kiln installed"));
        assertEquals(List.of("New kiln installed"), posts(page));
    }

    /** J-EXPO-08: "my collection" on the Mine tab lists the posts I collected, and only those. */
    @Test
    public void jExpo08_collectedPosts() {
        JsonObject author = server.user.createUser("13500000801");
        post(author, "Passing by", null);
        String kept = post(author, "Worth keeping", null).get("id").getAsString();
        String me = StandIn.loginAs("13500000802").get("uid").getAsString();
        // Set.of is immutable, so it is copied into a HashSet before it goes into the collects
        // store, which maps a post id to the uids that collected it.
        server.expo.collects.put(kept, new java.util.HashSet<>(Set.of(me)));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.myCollectLayout).performClick();
        // Runs the tasks queued on the main looper, so anything the click posted has run before
        // the started-activity queue is read.
        ShadowLooper.idleMainLooper();
        Intent intent = nextStarted();
        assertEquals(CollectListActivity.class.getName(), intent.getComponent().getClassName());
        View list = open(CollectListActivity.class, intent);
        StandIn.waitFor(() -> Screen.texts(list).contains("Worth keeping"));
        assertFalse(Screen.texts(list).contains("Passing by"));
    }

    /** J-EXPO-10: a row's comment button opens the post's detail with the comment box. */
    @Test
    public void jExpo10_openWithCommentBox() {
        String id = post(server.user.createUser("13500001001"), "Tell me what you think", null).get("id").getAsString();
        StandIn.loginAs("13500001002");
        ViewGroup root = expoTab();
        StandIn.waitFor(() -> Screen.texts(root).contains("Tell me what you think"));
        Screen.tapInRow(root, "Tell me what you think", R.id.replayLayout);
        Intent intent = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("parentId"));
        // The default of false means an intent without the extra fails this check.
        assertTrue(intent.getBooleanExtra("isShowInput", false));
    }

    /** J-EXPO-10: a text-only post's comment button opens its detail with the comment box too. */
    @Test
    public void jExpo10_textOnlyPostWithCommentBox() {
        // Same flow as the test above but with a different second argument to addPost, so the tap
        // is checked on another kind of post row.
        String id = server.expo.addPost(server.user.createUser("13500001003"), 6, "Just words today", null, null, null).get("id").getAsString();
        StandIn.loginAs("13500001004");
        ViewGroup root = expoTab();
        StandIn.waitFor(() -> Screen.texts(root).contains("Just words today"));
        Screen.tapInRow(root, "Just words today", R.id.replayLayout);
        Intent intent = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("parentId"));
        assertTrue(intent.getBooleanExtra("isShowInput", false));
    }

    /** The clickable pictures inside the view. */
    private static void pictures(View v, List<View> out) {
        // Only image views with a click listener count, so purely decorative images inside the
        // picture area are skipped.
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pictures(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** J-EXPO-17: tapping the second picture of a post opens the full-screen viewer on that picture. */
    @Test
    public void jExpo17_picturesFullScreen() {
        server.expo.addPost(server.user.createUser("13500001701"), 1, "Two views of the bay", List.of("files/bay1.png", "files/bay2.png"), null, null);
        StandIn.loginAs("13500001702");
        ViewGroup root = expoTab();
        StandIn.waitFor(() -> Screen.texts(root).contains("Two views of the bay"));
        View row = Screen.find(root, "Two views of the bay");
        // Climbs from the text view to the list's direct child, which is the whole row, so the
        // picture search below stays within this one post.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        List<View> pictures = new ArrayList<>();
        pictures(row.findViewById(R.id.imageLayout), pictures);
        // Two stored pictures must give exactly two clickable images.
        assertEquals(2, pictures.size());
        pictures.get(1).performClick();
        com.draretix.cocospace.view.imagewatcher.ImageWatcher watcher = null;
        ViewGroup content = root.findViewById(android.R.id.content);
        // The viewer is looked for among the children of the content frame; if several match, the
        // last one is kept.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof com.draretix.cocospace.view.imagewatcher.ImageWatcher) {
                watcher = (com.draretix.cocospace.view.imagewatcher.ImageWatcher) content.getChildAt(i);
            }
        }
        assertTrue(watcher != null && watcher.isShowing());
        // The position is zero-based, so 1 is the second picture, the one tapped.
        assertEquals(1, watcher.getCurrentPosition());
    }

    /** J-EXPO-30: the share sheet's poster entry makes a poster of the post with my invite link as its QR code. */
    @Test
    public void jExpo30_sharePoster() {
        server.expo.addPost(server.user.createUser("13500003001"), 1, "Poster worthy", null, null, null);
        String me = StandIn.loginAs("13500003002").get("uid").getAsString();
        ViewGroup root = expoTab();
        StandIn.waitFor(() -> Screen.texts(root).contains("Poster worthy"));
        Screen.tapInRow(root, "Poster worthy", R.id.shareIv);
        root.findViewById(R.id.posterLayout).performClick();
        Intent intent = nextStarted();
        assertEquals(com.draretix.cocospace.expo.CreatePosterActivity.class.getName(), intent.getComponent().getClassName());
        Activity poster = Robolectric.buildActivity(com.draretix.cocospace.expo.CreatePosterActivity.class, intent).setup().get();
        android.widget.ImageView qr = poster.findViewById(R.id.qrIv);
        // The QR image is filled later than the screen is built, so the test waits for its
        // drawable before checking the rest.
        StandIn.waitFor(() -> qr.getDrawable() != null);
        assertTrue(Screen.texts(poster.getWindow().getDecorView()).contains("User3001"));
        // Besides the poster, the server must hold an invite record for the viewer's uid with the
        // type value 2.
        assertTrue(server.enterprise.invites.stream().anyMatch(i -> me.equals(i.get("uid").getAsString()) && i.get("type").getAsInt() == 2));
    }

    /** J-EXPO-18: the recommendation cards never offer the platform's "System notices" account. */
    @Test
    public void jExpo18_cardsLeaveOutSystemAccount() {
        // Builds an 11-digit phone from a 4-digit prefix and seven digits taken from the clock:
        // for nanoTime/1000 = 123456789, the remainder 3456789 gives "13513456789". The three
        // prefixes keep the three phones in this test apart even within the same microsecond.
        post(server.user.createUser(String.format("1351%07d", System.nanoTime() / 1000 % 10_000_000)), "Feed before the cards", null);
        String me = StandIn.loginAs(String.format("1352%07d", System.nanoTime() / 1000 % 10_000_000)).get("uid").getAsString();
        // I follow every account and enterprise but the platform's; then one newcomer joins
        Set<String> followed = java.util.concurrent.ConcurrentHashMap.newKeySet();
        followed.addAll(server.users.keySet());
        followed.addAll(server.enterprise.enterprises.keySet());
        // After this removal the system account is the only existing account or enterprise left
        // unfollowed. The newcomer, created after the set is filled, is the other one, so the
        // cards can only offer those two.
        followed.remove(server.msg.system.get("uid").getAsString());
        server.expo.follows.put(me, followed);
        JsonObject newcomer = server.user.createUser(String.format("1353%07d", System.nanoTime() / 1000 % 10_000_000));
        newcomer.addProperty("nickName", "Fresh Face");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        ExpoChildFrag feed = null;
        // Keeps the last ExpoChildFrag found among the child fragments of every page; if there is
        // none, feed stays null and the next line fails.
        for (android.support.v4.app.Fragment page : tab.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : page.getChildFragmentManager().getFragments()) {
                feed = child instanceof ExpoChildFrag ? (ExpoChildFrag) child : feed;
            }
        }
        ExpoUIAdapter adapter = (ExpoUIAdapter) feed.recyclerView.getAdapter();
        // Rows of itemType 8 are the ones that carry recommendEntiyList, the cards read below.
        StandIn.waitFor(() -> adapter.getData().stream().anyMatch(row -> row.itemType == 8));
        List<String> names = new ArrayList<>();
        adapter.getData().stream().filter(row -> row.itemType == 8).forEach(row -> row.recommendEntiyList.forEach(card -> names.add(card.nickName)));
        // other cards may come too; never the platform's own account
        assertTrue(names.toString(), names.contains("Fresh Face"));
        // The names are passed as the assertion message, so a failure shows which cards came.
        assertFalse(names.toString(), names.contains(server.msg.system.get("nickName").getAsString()));
    }

    /** J-EXPO-18: after the first page of "guess you like", recommendation cards follow; following one is stored. */
    @Test
    public void jExpo18_recommendationCards() {
        post(server.user.createUser("13500001801"), "Feed before the cards", null);
        String me = StandIn.loginAs("13500001802").get("uid").getAsString();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        ExpoChildFrag feed = null;
        for (android.support.v4.app.Fragment page : tab.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : page.getChildFragmentManager().getFragments()) {
                feed = child instanceof ExpoChildFrag ? (ExpoChildFrag) child : feed;
            }
        }
        RecyclerView list = feed.recyclerView;
        ExpoUIAdapter adapter = (ExpoUIAdapter) list.getAdapter();
        StandIn.waitFor(() -> adapter.getData().stream().anyMatch(row -> row.itemType == 8));
        // The card row must be the last data row.
        ExpoUIEntity cards = adapter.getData().get(adapter.getData().size() - 1);
        assertEquals(8, cards.itemType);
        // the cards' row (a full first page is followed by the load-more row)
        int position = adapter.getHeaderLayoutCount() + adapter.getData().size() - 1;
        list.scrollToPosition(position);
        StandIn.waitFor(() -> {
            // Each poll lets 20 ms of main-looper time pass, so the scroll and the resulting
            // layout can run.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            View row = list.getLayoutManager().findViewByPosition(position);
            if (row == null) {
                return false;
            }
            // the row's own horizontal list of cards, laid out in the row's width
            RecyclerView inner = row.findViewById(R.id.recyclerView);
            // Measured with EXACTLY specs from the row's width and the inner list's current
            // height, then laid out at its current left and top; a child count above zero means
            // card views now exist to click.
            inner.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(inner.getHeight(), View.MeasureSpec.EXACTLY));
            inner.layout(inner.getLeft(), inner.getTop(), inner.getLeft() + row.getWidth(), inner.getBottom());
            return inner.getChildCount() > 0;
        });
        // Looked up again after the wait, since the row only exists once the wait has succeeded.
        RecyclerView cardList = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.recyclerView);
        com.draretix.cocospace.expo.entity.ExpoRecommendEntiy first = cards.recommendEntiyList.get(0);
        // A card of type 1 is followed by its uid, any other by its ouid, so the expected entry in
        // follows depends on the first card's type.
        String followed = first.type == 1 ? first.uid : first.ouid;
        cardList.getChildAt(0).findViewById(R.id.followBtn).performClick();
        StandIn.waitFor(() -> server.expo.follows.getOrDefault(me, Set.of()).contains(followed));
    }
}
