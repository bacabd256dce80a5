/*
 * Drives the hot-topic screens in Robolectric against the StandInServer from StandIn.start(). Each
 * test seeds topics and votes straight into server.circle, then checks both the rendered text and
 * what the server stored. setUp empties topics and votes before every test, so ordering and vote
 * counts start from nothing. Each test adds its own topics with addTopic(title, description, first
 * option, second option). Tests wait with StandIn.waitFor before reading the screen through
 * Screen.texts, because the screens load their data asynchronously.
 */
package com.draretix.cocospace.circle;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.circle.topic.AllTopicListActivity;
import com.draretix.cocospace.circle.topic.TopicDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Hot topics: the list, the detail, voting, likes, comments and sharing (J-ORG-06, J-ORG-30..34). */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    /**
     * Set anew in setUp for each test; tests both seed it and read back from it what the screens
     * sent.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Only topics and votes are cleared, so topicLikes and expo comments may hold earlier
        // entries; the tests that read those always key them by the new topic's id.
        server.circle.topics.clear();
        server.circle.votes.clear();
    }

    /**
     * Resolves a string resource through the running application, so expected texts such as the
     * chosen marker or the join count follow the resources rather than a literal.
     */
    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * Returns the server id of option i, where option 0 is the first label given to addTopic;
     * stored votes hold these ids, not the labels.
     */
    private String option(JsonObject topic, int i) {
        return topic.getAsJsonArray("options").get(i).getAsJsonObject().get("id").getAsString();
    }

    /** J-ORG-30: the topic with the most votes heads the list, the others follow; a row opens its detail. */
    @Test
    public void jOrg30_hotTopicList() {
        JsonObject top = server.circle.addTopic("Most voted", "a", "Yes", "No");
        server.circle.addTopic("Less voted", "b", "Up", "Down");
        // Votes map topic id to (voter uid to option id); one fresh user votes for option 0, so
        // this topic has one vote against zero for the other.
        server.circle.votes.put(top.get("id").getAsString(), new java.util.concurrent.ConcurrentHashMap<>(
                java.util.Map.of(server.user.createUser("13900003001").get("uid").getAsString(), option(top, 0))));
        AllTopicListActivity list = Robolectric.buildActivity(AllTopicListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Waiting for the second title means both rows are on screen before the order is compared.
        StandIn.waitFor(() -> Screen.texts(root).contains("Less voted"));
        String shown = Screen.texts(root);
        // indexOf gives each title's position in the joined screen text; the whole text is the
        // failure message so a failure shows what was rendered.
        assertTrue(shown, shown.indexOf("Most voted") < shown.indexOf("Less voted"));

        Screen.tapText(root, "Less voted");
        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // takes it off the queue.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** J-ORG-31: voting in the detail stores the vote and shows the result bars with my choice. */
    @Test
    public void jOrg31_voteInDetail() {
        JsonObject topic = server.circle.addTopic("Cats or dogs?", "Pick one", "Cats", "Dogs");
        String me = StandIn.loginAs("13900003101").get("uid").getAsString();
        // The detail screen receives the topic id through the "id" extra.
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("id", topic.get("id").getAsString())).setup().get();
        View root = detail.getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Cats or dogs?"));

        // button2 is the second option, "Dogs", which is why the server must hold option(topic, 1)
        // for me.
        detail.findViewById(R.id.button2).performClick();
        // The chosen option's label is followed by the choosed1 text in full-width brackets once
        // results are shown.
        StandIn.waitFor(() -> Screen.texts(root).contains("Dogs（" + text(R.string.choosed1) + "）"));
        assertEquals(option(topic, 1), server.circle.votes.get(topic.get("id").getAsString()).get(me));
        // join_topic_num is formatted with the number of voters; my vote is the only one, giving
        // 1.
        assertTrue(Screen.texts(root).contains(String.format(text(R.string.join_topic_num), 1)));
    }

    /** J-ORG-06: a vote from the Circle tab's hot topic row switches the row to its results. */
    @Test
    public void jOrg06_voteFromCircleTab() {
        JsonObject topic = server.circle.addTopic("Tea or coffee?", "Morning drink", "Tea", "Coffee");
        String me = StandIn.loginAs("13900000602").get("uid").getAsString();
        // StandIn.tab(TAB_CIRCLE) gives the intent that opens TabActivity on the Circle tab.
        View root = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CIRCLE)).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Tea or coffee?"));

        // Taps button1 inside the row that shows this title, i.e. the first option, "Tea",
        // matching option(topic, 0) below.
        Screen.tapInRow(root, "Tea or coffee?", R.id.button1);
        StandIn.waitFor(() -> Screen.texts(root).contains("Tea（" + text(R.string.choosed1) + "）"));
        assertEquals(option(topic, 0), server.circle.votes.get(topic.get("id").getAsString()).get(me));
    }

    /**
     * Opens the detail for a topic by id and returns only once its title is rendered, so callers
     * can click at once.
     */
    private TopicDetailActivity detail(JsonObject topic) {
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("id", topic.get("id").getAsString())).setup().get();
        StandIn.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains(topic.get("title").getAsString()));
        return detail;
    }

    /** J-ORG-32: a like on the topic is stored and counted; a second tap takes it back. */
    @Test
    public void jOrg32_likeTopic() {
        JsonObject topic = server.circle.addTopic("Summer or winter?", "Seasons", "Summer", "Winter");
        String me = StandIn.loginAs("13900003201").get("uid").getAsString();
        TopicDetailActivity detail = detail(topic);
        detail.findViewById(R.id.praiseLayout).performClick();
        // contentEquals compares the counter's CharSequence with "1" without needing a String.
        StandIn.waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.praiseCountTv1)).getText()));
        assertTrue(server.circle.topicLikes.get(topic.get("id").getAsString()).contains(me));
        StandIn.clicksOn();
        detail.findViewById(R.id.praiseLayout).performClick();
        // Waits on the server's like set rather than the counter, proving the second tap sent the
        // removal.
        StandIn.waitFor(() -> !server.circle.topicLikes.get(topic.get("id").getAsString()).contains(me));
    }

    /** J-ORG-33: a comment written in the reply bar is stored, listed and counted; an empty one is not sent. */
    @Test
    public void jOrg33_commentOnTopic() {
        JsonObject topic = server.circle.addTopic("Books or films?", "Evenings", "Books", "Films");
        StandIn.loginAs("13900003301");
        TopicDetailActivity detail = detail(topic);
        View root = detail.getWindow().getDecorView();
        detail.findViewById(R.id.replayTv).performClick();
        // Sending with the field still empty; the count of exactly one stored comment at the end
        // shows this tap stored nothing.
        root.findViewById(R.id.sendIv).performClick();
        ((EditText) root.findViewById(R.id.editText)).setText("Books, always");
        root.findViewById(R.id.sendIv).performClick();
        // Comments land in server.expo.comments, and targetId ties one to this topic.
        StandIn.waitFor(() -> server.expo.comments.stream().anyMatch(c -> c.get("targetId").getAsString().equals(topic.get("id").getAsString())));
        // the count goes up once the server took the comment (the field shows the words until then)
        StandIn.waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.replyCountTv1)).getText()));
        // the comment list, scrolled to its last row
        android.support.v7.widget.RecyclerView comments = detail.findViewById(R.id.fragmentLayout).findViewById(R.id.recyclerView);
        // Only laid-out rows are in the view tree, so every poll scrolls to the last adapter row
        // before looking for the comment text.
        StandIn.waitFor(() -> {
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
            return Screen.texts(root).contains("Books, always");
        });
        assertEquals(1, server.expo.comments.stream().filter(c -> c.get("targetId").getAsString().equals(topic.get("id").getAsString())).count());
    }

    /** J-ORG-34: share opens the share sheet with the topic's page; the cover opens full screen. */
    @Test
    public void jOrg34_shareTopic() {
        JsonObject topic = server.circle.addTopic("Sea or hills?", "Holidays", "Sea", "Hills");
        StandIn.loginAs("13900003401");
        TopicDetailActivity detail = detail(topic);
        detail.findViewById(R.id.shareLayout).performClick();
        // The share sheet counts as open once its friend-share row exists anywhere in the window.
        StandIn.waitFor(() -> detail.getWindow().getDecorView().findViewById(R.id.shareToWechatFriendLayout) != null);
        StandIn.clicksOn();
        detail.findViewById(R.id.coverIv).performClick();
        // The cover is checked through the window's view tree because the full-screen viewer is a
        // popup view, not a started activity.
        StandIn.waitFor(() -> shows(detail.getWindow().getDecorView(), com.lxj.xpopup.core.ImageViewerPopupView.class));
    }

    /**
     * Depth-first search for a view of the given class that isShown(), which also needs every
     * ancestor visible and the view attached, so a hidden popup does not match.
     */
    private static boolean shows(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
