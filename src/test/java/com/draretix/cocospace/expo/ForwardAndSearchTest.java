/*
 * Robolectric tests that drive the expo forward screen and the search screen against the server
 * object that StandIn.start returns, then check the posts, comments and search history that server
 * holds. openForward seeds a post and opens the expo tab. It waits for the post to render, taps
 * the row's share icon and the in-app share entry, and builds the forward activity from the intent
 * that tap started. Each test logs a user in before opening any screen, so the screens' requests
 * go out as that user.
 */
package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.search.alltype.SearchAllResultActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/** Forwarding a post from a feed; search history and hot words. */
@RunWith(RobolectricTestRunner.class)
public class ForwardAndSearchTest {
    /**
     * A new server from setUp for each test; the tests read its expo store directly to see what
     * the screens sent.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * The author is a new user whose phone ends in System.nanoTime() % 10000, so repeated calls
     * most likely get different accounts; the content should be unique on screen because the row
     * is found by that text.
     */
    private ExpoForwardActivity openForward(String content) {
        server.expo.addPost(server.user.createUser("1370000" + System.nanoTime() % 10000), 1, content, null, null, null);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_EXPO)).setup().get();
        ViewGroup root = (ViewGroup) tab.getWindow().getDecorView();
        // The feed loads asynchronously, and tapping before the row exists would find no share
        // icon.
        StandIn.waitFor(() -> Screen.texts(root).contains(content));
        Screen.tapInRow(root, content, R.id.shareIv);
        root.findViewById(R.id.shareAppExpoLayout).performClick();
        // The share entry starts the forward screen through the application, so the started intent
        // is read from the application's shadow, not the tab's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ExpoForwardActivity.class, intent).setup().get();
    }

    /** J-EXPO-29: forwarding with a comment stores a new post carrying the source and a comment on the source. */
    @Test
    public void jExpo29_forwardWithComment() {
        JsonObject me = StandIn.loginAs("13700001001");
        ExpoForwardActivity forward = openForward("Worth sharing");
        ((EditText) forward.findViewById(R.id.contentEt)).setText("Look at this");
        ((CheckBox) forward.findViewById(R.id.checkBox)).setChecked(true);
        forward.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(forward::isFinishing);
        // The forward is taken to be the newest post, the last element of the list, after the
        // seeded source post.
        JsonObject mine = server.expo.posts.get(server.expo.posts.size() - 1);
        assertEquals(me.get("uid").getAsString(), mine.get("creator").getAsString());
        assertEquals("Look at this", mine.get("content").getAsString());
        String sourceId = mine.get("sourceId").getAsString();
        // The comment on the source can arrive after the screen has finished, so it is polled
        // rather than asserted at once.
        StandIn.waitFor(() -> server.expo.comments.stream().anyMatch(c -> c.get("targetId").getAsString().equals(sourceId)));
    }

    /** J-EXPO-29: commenting while forwarding needs text; nothing is sent without it. */
    @Test
    public void jExpo29_commentNeedsText() {
        StandIn.loginAs("13700001002");
        ExpoForwardActivity forward = openForward("Quiet share");
        // The count is taken after openForward, so the seeded source post is already in it.
        int posts = server.expo.posts.size();
        ((CheckBox) forward.findViewById(R.id.checkBox)).setChecked(true);
        forward.findViewById(R.id.titleRightLayout).performClick();
        // Waiting on a condition that is already true lets the queued work run once before the
        // post count is compared.
        StandIn.waitFor(() -> true);
        assertEquals(posts, server.expo.posts.size());
        assertTrue(!forward.isFinishing());
    }

    /** J-CORE-13, J-EXPO-56: a search is kept in my history, shown on return, and cleared on request. */
    @Test
    public void jCore13_jExpo56_searchHistory() {
        String uid = StandIn.loginAs("13700001003").get("uid").getAsString();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText searchEt = search.findViewById(R.id.searchEt);
        searchEt.setText("green tea");
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Submitting with the keyboard's search action starts the combined results screen rather
        // than searching in place.
        assertEquals(SearchAllResultActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // History is kept per user id on the server; getOrDefault keeps the poll from failing
        // before the user has any entry.
        StandIn.waitFor(() -> server.expo.history.getOrDefault(uid, List.of()).contains("green tea"));

        // A second SearchActivity is the return to search; it must load the history from the
        // server to show the word again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = again.getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("green tea"));
        again.findViewById(R.id.clearIv).performClick();
        // Clearing asks for confirmation, and the dialog's OK button is found by the text of its
        // string resource.
        Screen.tapText(root, again.getString(R.string.qyxy_ok));
        // The clear removes the user's whole history entry from the server, not only this one
        // word.
        StandIn.waitFor(() -> !server.expo.history.containsKey(uid));
        StandIn.waitFor(() -> !Screen.texts(root).contains("green tea"));
    }
}
