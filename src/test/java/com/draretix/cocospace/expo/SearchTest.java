/*
 * Robolectric tests of the global search screens, each against a server from StandIn.start that
 * the test seeds with users, posts, enterprises, circles or products before it logs a searcher in.
 * The open helper starts a screen with the key in the searchKey extra and returns its decor view.
 * The tests then poll Screen.texts on that view until the expected results appear, and check that
 * the non-matching items are absent. Suffixes taken from System.nanoTime keep search words and
 * phone numbers from repeating between tests.
 */
package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.search.alltype.SearchAllResultActivity;
import com.draretix.cocospace.search.alltype.SearchExpoActivity;
import com.draretix.cocospace.search.alltype.SearchUserActivity;
import com.draretix.cocospace.search.alltype.SearchCircleActivity;
import com.draretix.cocospace.search.alltype.SearchSpaceActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Global search: combined results, posts, people. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * A new server from setUp for each test; the tests seed it directly before any screen asks it
     * for results.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * The combined screen and the category screens all read the key from the searchKey extra, so
     * one helper opens any of them; only the decor view is returned because the tests just read
     * and tap views.
     */
    private static View open(Class<? extends Activity> type, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("searchKey", key);
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    /** J-CORE-14: the combined results list the matching posts. */
    @Test
    public void jCore14_combinedResults() {
        server.expo.addPost(server.user.createUser("13600001001"), 1, "Oolong harvest notes", null, null, null);
        StandIn.loginAs("13600001002");
        View root = open(SearchAllResultActivity.class, "Oolong");
        StandIn.waitFor(() -> Screen.texts(root).contains("Oolong harvest notes"));
    }

    /** J-CORE-14: the keyword search also lists the enterprises and circles that the category searches find. */
    @Test
    public void jCore14_combinedResultsListEnterprisesAndCircles() {
        // The suffix is nanoTime modulo 100000, giving a word such as Zephyr4821; the enterprise
        // name and the circle name both start with it, so one key finds both.
        String word = "Zephyr" + System.nanoTime() % 100_000;
        // The phone is 1361 followed by seven digits: microseconds (nanoTime / 1000) modulo
        // 10,000,000, zero-padded by %07d, so 42 gives 13610000042.
        JsonObject owner = server.user.createUser(String.format("1361%07d", System.nanoTime() / 1000 % 10_000_000));
        server.enterprise.create(owner, word + " Kites");
        server.circle.createCircle(owner, word + " flyers");
        StandIn.loginAs(String.format("1362%07d", System.nanoTime() / 1000 % 10_000_000));
        View root = open(SearchAllResultActivity.class, word);
        StandIn.waitFor(() -> Screen.texts(root).contains(word + " Kites") && Screen.texts(root).contains(word + " flyers"));
        // Both result sections must be visible, not only their texts present somewhere in the view
        // tree.
        assertEquals(View.VISIBLE, root.findViewById(R.id.enterpraiseLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.circleLayout).getVisibility());
    }

    /** J-CORE-14: with more than three circles found, the circles' "more" link opens the circle search for the same key. */
    @Test
    public void jCore14_moreCirclesOpensCircleSearch() {
        String word = "Gusty" + System.nanoTime() % 100_000;
        JsonObject owner = server.user.createUser(String.format("1363%07d", System.nanoTime() / 1000 % 10_000_000));
        // Four matching circles, one more than the three the combined list names, which is what
        // makes moreCircleTv show.
        for (int i = 1; i <= 4; i++) {
            server.circle.createCircle(owner, word + " flyers " + i);
        }
        StandIn.loginAs(String.format("1364%07d", System.nanoTime() / 1000 % 10_000_000));
        View root = open(SearchAllResultActivity.class, word);
        // The link turning visible is the sign that the circle results have arrived.
        StandIn.waitFor(() -> root.findViewById(R.id.moreCircleTv).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.moreCircleTv).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchCircleActivity.class.getName(), more.getComponent().getClassName());
        // The key is passed on unchanged, so the circle search repeats the same query.
        assertEquals(word, more.getStringExtra("searchKey"));
    }

    /** J-CORE-17: people found by name who are my contacts come under "Contacts", the others under "User". */
    @Test
    public void jCore17_contactsGroupedFirst() {
        String word = "Quill" + System.nanoTime() % 100_000;
        JsonObject friend = server.user.createUser(String.format("1363%07d", System.nanoTime() / 1000 % 10_000_000));
        // Both nick names contain the word, so one search by name finds both people.
        friend.addProperty("nickName", word + " Friend");
        server.user.createUser(String.format("1364%07d", System.nanoTime() / 1000 % 10_000_000)).addProperty("nickName", word + " Stranger");
        String me = StandIn.loginAs(String.format("1365%07d", System.nanoTime() / 1000 % 10_000_000)).get("uid").getAsString();
        // The friends map is keyed by my uid, and the inner map by the friend's uid;
        // computeIfAbsent makes my inner map on first use.
        server.contacts.friends.computeIfAbsent(me, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(friend.get("uid").getAsString(), "");
        View root = open(SearchUserActivity.class, word);
        android.support.v7.widget.RecyclerView list = root.findViewById(R.id.recyclerView);
        java.util.List<String> rows = new java.util.ArrayList<>();
        // The rows are rebuilt on each poll, so an earlier partial load leaves no duplicates; the
        // wait ends once the stranger, the last expected row, is in the data.
        StandIn.waitFor(() -> {
            rows.clear();
            for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                com.draretix.cocospace.search.alltype.SearchUserEntity e = (com.draretix.cocospace.search.alltype.SearchUserEntity) row;
                // Rows of itemType 1 carry their text in name and the other rows in nickName, so
                // both group headers and people end up in one list of strings.
                rows.add(e.itemType == 1 ? e.name : e.nickName);
            }
            return rows.contains(word + " Stranger");
        });
        // The order is checked too: the Contacts header and the friend come before the User header
        // and the stranger.
        assertEquals(java.util.List.of("Contacts", word + " Friend", "User", word + " Stranger"), rows);
    }

    /** J-CORE-15: the post category of the search screen lists only the posts holding the words. */
    @Test
    public void jCore15_searchPosts() {
        JsonObject author = server.user.createUser("13600001003");
        server.expo.addPost(author, 1, "Pu-erh cakes for sale", null, null, null);
        server.expo.addPost(author, 1, "Jasmine flowers", null, null, null);
        StandIn.loginAs("13600001004");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchEt)).setText("Pu-erh");
        // With the key already typed, tapping the post category text starts SearchExpoActivity for
        // it.
        Screen.tapText(search.getWindow().getDecorView(), search.getString(R.string.dynamic));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchExpoActivity.class.getName(), intent.getComponent().getClassName());
        View root = Robolectric.buildActivity(SearchExpoActivity.class, intent).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Pu-erh cakes for sale"));
        // Screen.texts returns the shown texts as one list-style string, so this checks that the
        // content is directly followed by these two texts in the same row.
        assertTrue(Screen.texts(root).contains("Pu-erh cakes for sale, Just, User1003"));
        assertFalse(Screen.texts(root).contains("Jasmine flowers"));
    }

    /** J-CORE-17: people found by name can be followed from the results. */
    @Test
    public void jCore17_searchPeopleAndFollow() {
        JsonObject person = server.user.createUser("13600001005");
        person.addProperty("nickName", "Teamaster Lin");
        String me = StandIn.loginAs("13600001006").get("uid").getAsString();
        View root = open(SearchUserActivity.class, "Teamaster");
        StandIn.waitFor(() -> Screen.texts(root).contains("Teamaster Lin"));
        // tapInRow finds the row holding the name and clicks the follow button inside that row.
        Screen.tapInRow(root, "Teamaster Lin", R.id.followBtn);
        // Follows are kept on the server as a set per follower uid; getOrDefault keeps the poll
        // from failing before the first follow.
        StandIn.waitFor(() -> server.expo.follows.getOrDefault(me, Set.of()).contains(person.get("uid").getAsString()));
    }

    /** J-CORE-16: the brand-space category lists the enterprises whose name holds the words. */
    @Test
    public void jCore16_searchSpaces() {
        JsonObject owner = server.user.createUser("13600001601");
        server.enterprise.create(owner, "Lantern Teahouse");
        server.enterprise.create(owner, "Harbour Freight");
        StandIn.loginAs("13600001602");
        View root = open(SearchSpaceActivity.class, "Lantern");
        StandIn.waitFor(() -> Screen.texts(root).contains("Lantern Teahouse"));
        // The non-matching enterprise must be absent, which shows the list is filtered rather than
        // listing every enterprise.
        assertFalse(Screen.texts(root).contains("Harbour Freight"));
    }

    /** J-CORE-18: the circle category lists the circles whose name holds the words; an empty submission keeps them for a refresh. */
    @Test
    public void jCore18_searchCircles() {
        JsonObject owner = server.user.createUser("13600001801");
        server.circle.createCircle(owner, "Kite flyers");
        server.circle.createCircle(owner, "Chess club");
        StandIn.loginAs("13600001802");
        View root = open(SearchCircleActivity.class, "Kite");
        StandIn.waitFor(() -> Screen.texts(root).contains("Kite flyers"));
        assertFalse(Screen.texts(root).contains("Chess club"));
        // Added after the first search, so only a new request can show it.
        server.circle.createCircle(owner, "Kite builders");
        EditText key = root.findViewById(R.id.searchEt);
        // An empty submission must leave the key Kite in place for the refresh; had it cleared the
        // key, Chess club would show after the refresh.
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh();
        // Kite builders showing up proves the refresh ran the search again with the previous key.
        StandIn.waitFor(() -> Screen.texts(root).contains("Kite builders"));
        assertFalse(Screen.texts(root).contains("Chess club"));
    }

    /** J-EXPO-55, J-EXPO-07: the tabbed search finds the posts, products, enterprises and people holding the words. */
    @Test
    public void jExpo55_jExpo07_tabbedSearch() {
        JsonObject owner = server.user.createUser("13600005501");
        server.user.createUser("13600005503").addProperty("nickName", "Saffron Lee");
        // The product is tied to the enterprise by its ouid, and its id is built from the same
        // value: p followed by the ouid.
        String ouid = server.enterprise.create(owner, "Saffron Traders").get("ouid").getAsString();
        JsonObject product = new JsonObject();
        product.addProperty("id", "p" + ouid);
        product.addProperty("ouid", ouid);
        product.addProperty("name", "Saffron threads");
        product.addProperty("commen", "Hand picked");
        product.add("imgs", new com.google.gson.JsonArray());
        // The product goes straight into the server's product list, with an empty imgs array.
        server.enterprise.products.add(product);
        server.expo.addPost(owner, 1, "Saffron harvest begins", null, null, null);
        server.expo.addPost(owner, 1, "Cumin prices", null, null, null);
        StandIn.loginAs("13600005502");
        // This is the tabbed SearchExpoActivity of the expo.search package, not the imported one
        // of the search.alltype package, hence the full name.
        View root = open(com.draretix.cocospace.expo.search.SearchExpoActivity.class, "Saffron");
        // Posts and products both show on the first page; every poll goes through laidOut, so the
        // pages get a frame between reads.
        StandIn.waitFor(() -> laidOut(root).contains("Saffron harvest begins") && laidOut(root).contains("Saffron threads"));
        assertFalse(Screen.texts(root).contains("Cumin prices"));
        ((android.support.v4.view.ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Enterprises and people are looked for only after the pager has moved to page index 3.
        StandIn.waitFor(() -> laidOut(root).contains("Saffron Traders") && laidOut(root).contains("Saffron Lee"));
    }

    /** The texts shown once a frame has laid out what arrived (pager pages lay out their lists on a frame). */
    private static String laidOut(View root) {
        // Each call advances the main looper by 20 ms, so polling through it moves time on as well
        // as running the work that is due.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return Screen.texts(root);
    }
}
