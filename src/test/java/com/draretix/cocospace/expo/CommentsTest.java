package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.common.CommentDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.dynamic.PraiseListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import standin.StandInServer;

/** The comment section under a post: comment likes, one comment's replies, who liked the post. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private StandInServer server;
    private JsonObject author;
    private String postId;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The number varies with the clock, so repeated setups do not reuse the same user.
        author = server.user.createUser("1390000" + System.nanoTime() % 10000);
        postId = server.expo.addPost(author, 1, "Post with comments", null, null, null).get("id").getAsString();
    }

    /**
     * Opens the post detail for the given id and returns only once the expected text is on screen.
     */
    private View open(String id, String shows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("parentId", id);
        View root = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // Waiting for a known text means the detail has loaded before the caller taps anything.
        StandIn.waitFor(() -> Screen.texts(root).contains(shows));
        return root;
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Takes the intent from the application-level queue, checks its target and builds the
        // activity from it, so the extras carry over.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** J-EXPO-28, J-CORE-25: a comment's like is stored, and its replies open on their own screen. */
    @Test
    public void jExpo28_jCore25_likeCommentAndOpenReplies() {
        JsonObject comment = server.expo.addComment(author, postId, "", "", "First comment");
        // A direct reply carries the comment's id as both of its parent ids.
        server.expo.addComment(author, postId, comment.get("id").getAsString(), comment.get("id").getAsString(), "A reply below");
        String uid = StandIn.loginAs("13900001002").get("uid").getAsString();
        View root = open(postId, "First comment");
        // Taps the praise control inside the row that shows this text, not the post's own praise
        // control.
        Screen.tapInRow(root, "First comment", R.id.praiseLayout);
        // likes maps a target id to the uids that liked it; getOrDefault gives an empty set until
        // the first like arrives.
        StandIn.waitFor(() -> server.expo.likes.getOrDefault(comment.get("id").getAsString(), Set.of()).contains(uid));
        Screen.tapInRow(root, "First comment", R.id.replayLayout);
        View replies = next(CommentDetailActivity.class).getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(replies).contains("A reply below"));
    }

    /** J-EXPO-27: the praise count under a post opens the list of who liked it. */
    @Test
    public void jExpo27_whoLiked() {
        JsonObject fan = server.user.createUser("13900001003");
        // The like is seeded directly on the server, so the list has exactly one known liker.
        server.expo.likes.put(postId, Set.of(fan.get("uid").getAsString()));
        StandIn.loginAs("13900001004");
        View root = open(postId, "Post with comments");
        assertTrue(Screen.tapId(root, R.id.praiseCountTv));
        View list = next(PraiseListActivity.class).getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(list).contains(fan.get("nickName").getAsString()));
    }

    /** J-EXPO-27: a like by an enterprise's administrator, who publishes as the enterprise, is listed as the enterprise; its row opens the enterprise's page. */
    @Test
    public void jExpo27_likedByEnterprise() {
        // "1391" plus a 7-digit microsecond value gives an 11-digit number that varies from run to
        // run.
        String phone = "1391" + String.format("%07d", System.nanoTime() / 1000 % 10_000_000);
        JsonObject admin = server.user.createUser(phone);
        // A random suffix makes the name specific to this run, so finding it cannot match an
        // enterprise from another test.
        String name = "Millstone " + System.nanoTime() % 100_000;
        String ouid = server.contacts.createEnterprise(admin, name).get("ouid").getAsString();
        StandIn.loginAs(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("parentId", postId);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains("Post with comments"));
        // The enterprise's creator likes the post through the screen, so the like is recorded
        // under their uid.
        detail.findViewById(R.id.praiseLayout).performClick();
        StandIn.waitFor(() -> server.expo.likes.getOrDefault(postId, Set.of()).contains(admin.get("uid").getAsString()));
        assertTrue(Screen.tapId(detail.getWindow().getDecorView(), R.id.praiseCountTv));
        View list = next(PraiseListActivity.class).getWindow().getDecorView();
        // The list shows the enterprise's name, not the user's nickname.
        StandIn.waitFor(() -> Screen.texts(list).contains(name));
        Screen.tapText(list, name);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.expo.detail.ExpoDetailActivity.class.getName(), page.getComponent().getClassName());
        // The enterprise page receives the enterprise id through the "enterpriseId" extra.
        assertEquals(ouid, page.getStringExtra("enterpriseId"));
    }

    /** J-EXPO-20: a post deleted meanwhile shows the net-error view instead of the detail. */
    @Test
    public void jExpo20_deletedPostShowsErrorView() {
        // The post is removed before the screen opens, so the detail request finds nothing.
        server.expo.posts.removeIf(p -> p.get("id").getAsString().equals(postId));
        StandIn.loginAs("13900001005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("parentId", postId);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The net-error text with retry appears in place of the post's content.
        StandIn.waitFor(() -> Screen.texts(root).contains(detail.getString(R.string.net_error_retry)));
    }
}
