/*
 * Robolectric tests for the post detail screen that check the server's follows, likes, comments
 * and posts stores after taps on that screen. Each test first stores a post on the server from
 * StandIn.start(), logs in, then calls open. open builds the detail activity with the post id as
 * the "parentId" extra and waits until the post's text is drawn, so the later clicks act on a
 * loaded screen. Whether the viewer is also the author decides whether the share sheet offers a
 * delete entry, which the last two tests check from both sides.
 */
package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import standin.StandInServer;

/** A post's detail screen: follow, like, comment, the comment section. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before each test, so each test works against the server this call returns and reads
        // its stores directly.
        server = StandIn.start();
    }

    /**
     * Every test must store its post with the content "A post to read", because the wait below
     * looks for exactly that text before returning.
     */
    private DynamicDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("parentId", id);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its requests have been sent before the wait.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains("A post to read"));
        return detail;
    }

    /** J-EXPO-20, J-EXPO-21, J-EXPO-23: the detail shows the post; follow and like are stored. */
    @Test
    public void jExpo20_jExpo21_jExpo23_followAndLikeInDetail() {
        JsonObject author = server.user.createUser("13800001001");
        String id = server.expo.addPost(author, 1, "A post to read", null, null, null).get("id").getAsString();
        // Logging in after the post is stored makes a second account the viewer, so follow and
        // like act on someone else's post; the uid is the key the stores are checked with.
        String uid = StandIn.loginAs("13800001002").get("uid").getAsString();
        DynamicDetailActivity detail = open(id);
        detail.findViewById(R.id.followBtn).performClick();
        // follows maps a follower's uid to the set of uids they follow; getOrDefault with an empty
        // set keeps the check false, not failing, until the first follow is stored.
        StandIn.waitFor(() -> server.expo.follows.getOrDefault(uid, Set.of()).contains(author.get("uid").getAsString()));
        detail.findViewById(R.id.praiseLayout).performClick();
        // likes is keyed the other way round from follows: post id to the set of uids that liked
        // it.
        StandIn.waitFor(() -> server.expo.likes.getOrDefault(id, Set.of()).contains(uid));
    }

    /** J-EXPO-24, J-CORE-24, J-CORE-26: a comment sent from the reply bar is stored and listed under the post. */
    @Test
    public void jExpo24_commentFromReplyBar() {
        JsonObject author = server.user.createUser("13800001101");
        String id = server.expo.addPost(author, 1, "A post to read", null, null, null).get("id").getAsString();
        StandIn.loginAs("13800001102");
        DynamicDetailActivity detail = open(id);
        View root = detail.getWindow().getDecorView();
        detail.findViewById(R.id.replayLayout).performClick();
        ((EditText) root.findViewById(R.id.editText)).setText("Nice words");
        root.findViewById(R.id.sendIv).performClick();
        StandIn.waitFor(() -> Screen.texts(root).contains("Nice words"));
        // Filtering on targetId counts only comments on this post; requiring exactly one also
        // fails if the send stored the comment twice.
        assertEquals(1, server.expo.comments.stream().filter(c -> c.get("targetId").getAsString().equals(id)).count());
    }

    /** J-EXPO-25: I delete my post from its detail screen's share sheet; it is gone and the screen closes. */
    @Test
    public void jExpo25_deleteFromDetail() {
        // Here the logged-in account is the author, which is what puts the delete entry in the
        // share sheet.
        JsonObject me = StandIn.loginAs("13800001201");
        JsonObject post = server.expo.addPost(me, 1, "A post to read", null, null, null);
        DynamicDetailActivity detail = open(post.get("id").getAsString());
        View root = detail.getWindow().getDecorView();
        detail.findViewById(R.id.shareLayout).performClick();
        root.findViewById(R.id.shareDeleteLayout).performClick();
        Screen.tapText(root, detail.getString(R.string.qyxy_ok));
        // Deleting closes the screen, so isFinishing turning true marks the end of the delete
        // flow.
        StandIn.waitFor(detail::isFinishing);
        org.junit.Assert.assertFalse(server.expo.posts.contains(post));
    }

    /** J-EXPO-25: someone else's post offers no delete entry in its share sheet. */
    @Test
    public void jExpo25_othersPostNotDeletable() {
        JsonObject post = server.expo.addPost(server.user.createUser("13800001301"), 1, "A post to read", null, null, null);
        StandIn.loginAs("13800001302");
        DynamicDetailActivity detail = open(post.get("id").getAsString());
        detail.findViewById(R.id.shareLayout).performClick();
        org.junit.Assert.assertFalse(detail.getWindow().getDecorView().findViewById(R.id.shareDeleteLayout).isShown());
        // Checking that the poster entry is shown proves the sheet really opened, so the hidden
        // delete entry is not just the sheet being closed.
        org.junit.Assert.assertTrue(detail.getWindow().getDecorView().findViewById(R.id.posterLayout).isShown());
    }
}
