/*
 * Robolectric tests drive the messages tab, the chat and notice screens and the push receiver
 * against the in-process server from StandIn, checking both what the screen shows and what the
 * server recorded. Before each test, setUp logs in a new user, fetches the IM token, initialises
 * and connects the IM client, and waits until the server lists the user online; tearDown logs out
 * both the app login and the IM connection. Helpers create peers and groups on the server, have
 * the server deliver messages as a peer, and find rows in the tab's RecyclerView by their visible
 * text. Deliveries and server calls land asynchronously, so most checks poll through
 * StandIn.waitFor rather than asserting at once.
 */
package com.draretix.cocospace.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.fragment.LimChatFragment;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.MaillistActivity;
import com.draretix.cocospace.maillist.search.SearchGroupOrUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.msg.MsgDetailListActivity;
import com.draretix.cocospace.push.HwPushDeepLinkActivity;
import com.draretix.cocospace.push.PushMessageReceiverImpl;
import com.draretix.cocospace.scan.ScanActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMMention;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.vivo.push.model.UPSNotificationMessage;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** The messages tab: J-IM-03..10, 44; push: J-IM-41, 42. The other party is an account whose messages the test sends through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Static, so numbers keep rising across all tests in one run and every login or peer gets a
     * distinct number: the first setUp logs in as "13900008001", and the following peer() call
     * creates "13800008002".
     */
    private static final AtomicInteger phones = new AtomicInteger(8000);
    /**
     * Set in setUp; tests read and change its im, user, msg, group and tokens members directly to
     * arrange cases and to check what the app sent.
     */
    private StandInServer server;
    /**
     * Uid of the logged-in user from the login answer; it is the recipient of peer messages and
     * part of the keys in the server's readTo, flags and devices records.
     */
    private String me;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The uid is read from the JSON the login returns, so a login answer without "uid" fails
        // here.
        me = StandIn.loginAs("1390000" + phones.incrementAndGet()).get("uid").getAsString();
        // A one-element array so the callback lambda can set the flag.
        boolean[] got = {false};
        // The callback sets the flag whatever code it gets, so the next wait ends on any answer;
        // initIm and startChat run only after the token request has been answered.
        DranoNorModel.getInstance().getImToken((code, msg) -> got[0] = true);
        StandIn.waitFor(() -> got[0]);
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        // The server's online map is keyed by uid, so setUp returns only once this user's IM
        // connection is registered and the test's first sendAs finds the user connected.
        StandIn.waitFor(() -> server.im.online.containsKey(me));
    }

    @After
    public void tearDown() {
        // Clears the app login before closing the IM connection; jIm03_loggedOutTab calls this
        // itself first, so it runs twice in that test.
        Token.logout();
        DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(RuntimeEnvironment.getApplication());
    }

    private JsonObject peer() {
        // A different number prefix from the logged-in user; the returned JSON carries at least
        // uid and nickName, which the tests read.
        return server.user.createUser("1380000" + phones.incrementAndGet());
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private void say(JsonObject from, String to, byte type, String text) {
        // The text is inserted into the JSON without escaping, so callers pass text without quotes
        // or backslashes; type 1 goes to a user uid and type 2 to a group id, matching the
        // channelType values the chat intents carry.
        server.im.sendAs(uid(from), to, type, "{\"type\":1,\"content\":\"" + text + "\"}");
    }

    private static TabActivity messagesTab() {
        // setup() runs create, start and resume, so the list is attached and can show rows when a
        // message arrives.
        return Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MSG)).setup().get();
    }

    private static RecyclerView list(TabActivity tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    /** The row (list child) showing this text. */
    private static View row(TabActivity tab, String text) {
        // Only attached children are searched, that is rows laid out on screen; the first child
        // containing the text wins and null means none, which is why waits check for null before
        // reading a row.
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The names of the rows, top first. */
    private static String names(TabActivity tab) {
        RecyclerView list = list(tab);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's nameTv text plus a trailing '|', top row first, e.g. "Bob|Harbour
            // crew|Ann|"; expected strings in the pin test include that last bar.
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.nameTv)).getText()).append('|');
        }
        return out.toString();
    }

    private static boolean shown(View row, int id) {
        // Throws if the row has no view with this id, so only ids present in every row layout are
        // passed.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Long-presses the row and taps the menu item. */
    private static void menu(TabActivity tab, String rowText, String item) {
        StandIn.clicksOn();
        // The long-press goes to contentLayout, not the row itself, and needs the row to be
        // present; idling the main looper lets the menu appear before the item is tapped by its
        // text.
        row(tab, rowText).findViewById(R.id.contentLayout).performLongClick();
        ShadowLooper.idleMainLooper();
        Screen.tap(tab, item);
        // Idled again so work the menu item posts runs before the caller polls.
        ShadowLooper.idleMainLooper();
    }

    private static Intent nextStarted() {
        // The shadow hands out each started intent once, so consecutive calls walk through them in
        // order and give null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * members[0] becomes the owner, so at least one member is needed; the group is put only into
     * the server's group map under a newId-made id, not created through the app.
     */
    private JsonObject group(String name, String... members) {
        JsonObject g = new JsonObject();
        g.addProperty("groupId", server.newId());
        g.addProperty("groupName", name);
        g.addProperty("headPortrait", "");
        g.addProperty("owner", members[0]);
        JsonArray uids = new JsonArray();
        for (String m : members) {
            uids.add(m);
        }
        g.add("members", uids);
        server.im.groups.put(g.get("groupId").getAsString(), g);
        return g;
    }

    private static String badge(TabActivity tab) {
        // Concatenated texts of the whole tab bar, so tests look for digits in it rather than an
        // exact count view.
        return Screen.texts(tab.findViewById(R.id.tabBarLayout));
    }

    /** J-IM-03: a chat with unread messages is listed with its name, last message and count; the tab shows the unread total. */
    @Test
    public void jIm03_listShowsUnreadAndTabBadge() {
        JsonObject ann = peer();
        TabActivity tab = messagesTab();
        // Two messages from the same peer, so the expected unread count on the row and on the tab
        // is 2.
        say(ann, me, (byte) 1, "are you there?");
        say(ann, me, (byte) 1, "call me back");
        String name = ann.get("nickName").getAsString();
        // The row is found by the peer's nickname and must show the newer message as its last one.
        StandIn.waitFor(() -> row(tab, name) != null && Screen.texts(row(tab, name)).contains("call me back"));
        StandIn.waitFor(() -> "2".contentEquals(((TextView) row(tab, name).findViewById(R.id.msgCountTv)).getText()));
        // The badge text is the failure message, to show what the tab bar held.
        assertTrue(badge(tab), badge(tab).contains("2"));
    }

    /** J-IM-03: a group message that mentions the user marks the row with "@", also in a group whose chat was opened before (a draft entry is stored). */
    @Test
    public void jIm03_mentionShowsAtMarker() {
        JsonObject ann = peer();
        JsonObject g = group("Trade fair team", uid(ann), me);
        String groupId = g.get("groupId").getAsString();
        TabActivity tab = messagesTab();
        say(ann, groupId, (byte) 2, "plain news");
        // A first, plain message creates the group's row, which must not carry the "@" mark.
        StandIn.waitFor(() -> row(tab, "plain news") != null);
        assertFalse(shown(row(tab, "plain news"), R.id.atTv));
        // leaving the chat stores an (empty) draft entry
        DranoNorIm.getInstance().getLiMChatManager().updateCoverMsgMention(groupId, (byte) 2, new LiMMention(2, ""), true, 0);
        // The mention names only this user in uids with all set to 0, so the mark comes from a
        // personal mention.
        server.im.sendAs(uid(ann), groupId, (byte) 2, "{\"type\":1,\"content\":\"look here\",\"mention\":{\"all\":0,\"uids\":[\"" + me + "\"]}}");
        // the group's name comes with its channel info, which the app asks for apart
        StandIn.waitFor(() -> row(tab, "look here") != null && shown(row(tab, "look here"), R.id.atTv)
                && Screen.texts(row(tab, "look here")).contains("Trade fair team"));
    }

    /** J-IM-03: a message the server refuses shows the failed-send mark in its row. */
    @Test
    public void jIm03_failedSendShowsStatus() {
        TabActivity tab = messagesTab();
        // A text message sent through the app to a group id the server does not know, so the send
        // is refused.
        TextMsgModel model = new TextMsgModel();
        model.content = "anyone?";
        LiMSessionModel session = new LiMSessionModel();
        session.session_id = "no-such-group";
        session.session_type = 2;
        // The send callback is left empty; the outcome is read from the row and the local
        // conversation store.
        DranoNorSendMsgUtils.getInstance().sendMessage(model, session, msg -> { }, null);
        // The new user has no other chat, so the first conversation in the local list is this one;
        // status 2 is the value this failed send leaves.
        StandIn.waitFor(() -> row(tab, "anyone?") != null && shown(row(tab, "anyone?"), R.id.msgStatusIv)
                && DranoNorIm.getInstance().getLiMChatManager().queryConverMsgList().get(0).status == 2);
    }

    /** J-IM-03: a chat muted on its settings screen shows the muted mark and its unread count is left out of the tab's total. */
    @Test
    public void jIm03_mutedChatLeftOutOfBadge() {
        JsonObject ann = peer();
        JsonObject bob = peer();
        String name = ann.get("nickName").getAsString();
        TabActivity tab = messagesTab();
        say(ann, me, (byte) 1, "a1");
        // One unread message from Ann puts a 1 in the tab bar before the mute.
        StandIn.waitFor(() -> row(tab, name) != null && badge(tab).contains("1"));
        // Ann's chat, then its settings, where the mute is switched on
        StandIn.clicksOn();
        // Opening the chat also clears Ann's unread count, so after the mute her row counts only
        // the later messages.
        row(tab, name).findViewById(R.id.contentLayout).performClick();
        // The chat is built from the intent the row tap started, since Robolectric does not launch
        // it by itself.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup().get();
        // Waits for the channel-info request about Ann to finish, so the settings screen's own
        // request is not skipped as a duplicate.
        StandIn.waitFor(() -> !fetching(uid(ann)));
        chat.findViewById(R.id.titleRightLayout).performClick();
        // The settings screen is built from the intent the title-bar button in the chat started.
        Activity settings = Robolectric.buildActivity(com.draretix.cocospace.limaoim.ChatPersonalActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        com.draretix.cocospace.view.SwitchView mute = settings.findViewById(R.id.muteSwitchView);
        // The mute tap comes only after the settings screen's channel-info request about Ann has
        // been answered.
        StandIn.waitFor(() -> !fetching(uid(ann)));
        mute.performClick();
        StandIn.waitFor(mute::isOpened);

        // Ann's muted chat now holds 2 unread (a2, a3) and Bob's 1 (b1).
        say(ann, me, (byte) 1, "a2");
        say(ann, me, (byte) 1, "a3");
        say(bob, me, (byte) 1, "b1");
        StandIn.waitFor(() -> row(tab, "a3") != null && row(tab, "b1") != null && shown(row(tab, "a3"), R.id.unremindIv));
        // A badge with a 1 and no digit from 2 to 9 means only Bob's 1 is counted; with Ann's 2
        // included it would read 3.
        StandIn.waitFor(() -> badge(tab).contains("1") && !badge(tab).matches(".*[2-9].*"));
        assertFalse(shown(row(tab, "b1"), R.id.unremindIv));
    }

    /** Whether the app still waits for its channel-info answer about this user (DranoNorModel skips a second request meanwhile). */
    private static boolean fetching(String uid) {
        try {
            // Reads the private userInfoRequest map of the DranoNorModel singleton by reflection.
            java.lang.reflect.Field f = DranoNorModel.class.getDeclaredField("userInfoRequest");
            f.setAccessible(true);
            java.util.Map<?, ?> pending = (java.util.Map<?, ?>) f.get(DranoNorModel.getInstance());
            // A null map counts as no request pending; the map is keyed by uid.
            return pending != null && pending.containsKey(uid);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of reading as no request.
            throw new IllegalStateException(e);
        }
    }

    /** J-IM-03/10: the messages tab without a login shows an empty list and no badge; its contacts button asks for the login. */
    @Test
    public void jIm03_loggedOutTab() {
        // Logs out before the tab is built, so the tab starts without a login.
        tearDown();
        TabActivity tab = messagesTab();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list(tab).getAdapter().getItemCount());
        // No digit anywhere in the tab bar means no unread badge.
        assertFalse(badge(tab).matches(".*\\d.*"));
        StandIn.clicksOn();
        // The same button that opens the contacts screen when logged in (see jIm10_headerButtons)
        // must open the login here.
        tab.findViewById(R.id.ivLeft).performClick();
        assertEquals(LoginByVerifActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J-IM-04: tapping a row opens its chat; the server is told the chat was read, and the badge clears on return. */
    @Test
    public void jIm04_openChatClearsUnread() {
        JsonObject ann = peer();
        String name = ann.get("nickName").getAsString();
        // The controller is kept so the tab can be paused and resumed after the chat is opened.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MSG)).setup();
        TabActivity tab = controller.get();
        say(ann, me, (byte) 1, "ping");
        StandIn.waitFor(() -> row(tab, name) != null && shown(row(tab, name), R.id.msgCountTv));
        StandIn.clicksOn();
        row(tab, name).findViewById(R.id.contentLayout).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the peer's uid, channel type 1 and the unread count the row
        // showed.
        assertEquals(uid(ann), chat.getStringExtra("channelId"));
        assertEquals(1, chat.getByteExtra("channelType", (byte) 0));
        assertEquals(1, chat.getIntExtra("unReadCount", 0));
        // The sequence number of the last message the server delivered, which is the "ping" just
        // sent.
        long seq = server.im.messages.get(server.im.messages.size() - 1).get("message_seq").getAsLong();
        // readTo is keyed by own uid, channel type and channel id; the wait ends when the server
        // records the chat read up to that message.
        StandIn.waitFor(() -> Long.valueOf(seq).equals(server.im.readTo.get(me + "/1/" + uid(ann))));
        // Pause and resume stand for returning from the chat; the row's count must then be hidden.
        controller.pause().resume();
        StandIn.waitFor(() -> !shown(row(tab, name), R.id.msgCountTv));
        assertFalse(badge(tab).matches(".*\\d.*"));
    }

    /** J-IM-06: the row menu marks a chat read, then unread again (1). */
    @Test
    public void jIm06_markReadAndUnread() {
        JsonObject ann = peer();
        String name = ann.get("nickName").getAsString();
        TabActivity tab = messagesTab();
        say(ann, me, (byte) 1, "one");
        say(ann, me, (byte) 1, "two");
        StandIn.waitFor(() -> row(tab, name) != null && "2".contentEquals(((TextView) row(tab, name).findViewById(R.id.msgCountTv)).getText()));
        // Two unread messages are marked read from the row menu; both the row and the local store
        // must then show none.
        menu(tab, name, "Mark as read");
        StandIn.waitFor(() -> !shown(row(tab, name), R.id.msgCountTv));
        assertEquals(0, conversation(uid(ann)).unread_count);
        // Marking unread sets the count to 1, not back to the earlier 2.
        menu(tab, name, "Mark as unread");
        StandIn.waitFor(() -> shown(row(tab, name), R.id.msgCountTv));
        assertEquals("1", ((TextView) row(tab, name).findViewById(R.id.msgCountTv)).getText().toString());
        assertEquals(1, conversation(uid(ann)).unread_count);
        assertTrue(badge(tab).contains("1"));
    }

    private LiMUIConversationMsg conversation(String channelId) {
        for (LiMUIConversationMsg c : DranoNorIm.getInstance().getLiMChatManager().queryConverMsgList()) {
            if (c.liMChannel.channel_id.equals(channelId)) {
                return c;
            }
        }
        return null;
    }

    /** J-IM-07: pinning moves a personal chat and a group chat to the top (the server keeps the pin); unpinning puts them back. */
    @Test
    public void jIm07_pinAndUnpin() {
        JsonObject ann = peer();
        JsonObject bob = peer();
        String annName = ann.get("nickName").getAsString();
        String bobName = bob.get("nickName").getAsString();
        String groupId = group("Harbour crew", uid(bob), me).get("groupId").getAsString();
        TabActivity tab = messagesTab();
        // Delivery order ann, group, bob gives the newest-first list "bob|Harbour crew|ann|",
        // checked before any pin.
        say(ann, me, (byte) 1, "first");
        say(bob, groupId, (byte) 2, "second");
        say(bob, me, (byte) 1, "third");
        StandIn.waitFor(() -> names(tab).equals(bobName + "|Harbour crew|" + annName + "|"));
        menu(tab, annName, "Pin to top");
        StandIn.waitFor(() -> names(tab).startsWith(annName + "|"));
        // The server keeps pins as "uid/top/channelType/channelId" entries, here channel type 1
        // for Ann's chat.
        assertTrue(server.group.flags.contains(me + "/top/1/" + uid(ann)));
        menu(tab, "Harbour crew", "Pin to top");
        // Either order of the two pinned chats is accepted; only that both sit above Bob counts.
        StandIn.waitFor(() -> names(tab).equals(annName + "|Harbour crew|" + bobName + "|") || names(tab).equals("Harbour crew|" + annName + "|" + bobName + "|"));
        assertTrue(server.group.flags.contains(me + "/top/2/" + groupId));
        menu(tab, annName, "Unpin");
        // After unpinning, Ann falls back to her place by time, below Bob, while the still-pinned
        // group stays first.
        StandIn.waitFor(() -> names(tab).equals("Harbour crew|" + bobName + "|" + annName + "|"));
        assertFalse(server.group.flags.contains(me + "/top/1/" + uid(ann)));
    }

    /** J-IM-07: a pin the server refuses (a group the user is not in) leaves the list as it was and shows the reason. */
    @Test
    public void jIm07_refusedPinShowsToast() {
        JsonObject ann = peer();
        String groupId = group("Closed circle", uid(ann), me).get("groupId").getAsString();
        TabActivity tab = messagesTab();
        say(ann, groupId, (byte) 2, "welcome");
        StandIn.waitFor(() -> row(tab, "Closed circle") != null);
        // This user is removed from the server's member list only after the row shows, so the app
        // still lists the group but the server refuses the pin.
        server.im.groups.get(groupId).getAsJsonArray("members").remove(new JsonPrimitive(me));
        menu(tab, "Closed circle", "Pin to top");
        // The toast shows the server's refusal text.
        StandIn.waitFor(() -> "no such group".equals(Screen.toast()));
        // The local channel keeps stick 0, so the list order is unchanged.
        assertEquals(0, conversation(groupId).liMChannel.stick);
    }

    /** J-IM-08: deleting a chat (after confirming) removes it from the list and the local store. */
    @Test
    public void jIm08_deleteConversation() {
        JsonObject ann = peer();
        String name = ann.get("nickName").getAsString();
        TabActivity tab = messagesTab();
        say(ann, me, (byte) 1, "bye");
        StandIn.waitFor(() -> row(tab, name) != null);
        menu(tab, name, "Delete");
        // Deleting asks for confirmation; the chat is removed only after OK.
        Screen.tap(tab, "OK");
        StandIn.waitFor(() -> row(tab, name) == null);
        assertNull(conversation(uid(ann)));
    }

    /** J-IM-08: deleting the system-notice chat deletes its notices on the server; the chat stays gone when the list reloads. */
    @Test
    public void jIm08_deleteSystemConversation() {
        TabActivity tab = messagesTab();
        server.msg.notify(me, 1, "Your site was approved", "Welcome aboard", 4, "mysite");
        StandIn.waitFor(() -> row(tab, "System notices") != null);
        menu(tab, "System notices", "Delete");
        Screen.tap(tab, "OK");
        StandIn.waitFor(() -> row(tab, "System notices") == null);
        // Every notice addressed to this user on the server must carry deleteFlag 1, not just the
        // newest.
        assertTrue(server.msg.messages.stream().filter(m -> m.get("reciver").getAsString().equals(me)).allMatch(m -> m.get("deleteFlag").getAsInt() == 1));
        // Posts the event that asks the list to reload, then idles the main looper so it runs; the
        // deleted system chat must not come back.
        EventBus.getDefault().post(new MessageEvent("refresh_chat_msg", null));
        ShadowLooper.idleMainLooper();
        assertNull(row(tab, "System notices"));
    }

    /** J-IM-09: "+" → create group with two people creates the group on the server (named after me and them) and opens its chat. */
    @Test
    public void jIm09_createGroupFromPlusMenu() {
        JsonObject ann = peer();
        JsonObject bob = peer();
        TabActivity tab = messagesTab();
        StandIn.clicksOn();
        tab.findViewById(R.id.rightIv).performClick();
        Screen.tap(tab, "Create group");
        Intent choose = nextStarted();
        assertEquals(ChooseUserActivity.class.getName(), choose.getComponent().getClassName());
        // The user picker is opened with showMe false.
        assertFalse(choose.getBooleanExtra("showMe", true));
        ArrayList<UserEntity> chosen = new ArrayList<>();
        for (JsonObject u : new JsonObject[]{ann, bob}) {
            UserEntity e = new UserEntity();
            e.id = uid(u);
            e.name = u.get("nickName").getAsString();
            chosen.add(e);
        }
        // Delivers the picker's result by hand with the two chosen users, as ChooseUserActivity
        // would.
        shadowOf(tab).receiveResult(choose, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", chosen));
        Intent[] chat = {null};
        // The assignment inside the condition keeps the started intent; the chat starts only after
        // the server answers the group creation.
        StandIn.waitFor(() -> (chat[0] = nextStarted()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(2, chat[0].getByteExtra("channelType", (byte) 0));
        JsonObject g = server.im.groups.get(chat[0].getStringExtra("channelId"));
        // The group name joins own nickname and the chosen names with "、" in order me, Ann, Bob,
        // e.g. "Me、Ann、Bob".
        assertEquals(Token.getUserInfoBean1().getNickName() + "、" + ann.get("nickName").getAsString() + "、" + bob.get("nickName").getAsString(), g.get("groupName").getAsString());
        // Three members: the two chosen users plus this user.
        assertEquals(3, g.getAsJsonArray("members").size());
    }

    /** J-IM-09: "+" → create group with one person opens the personal chat instead. */
    @Test
    public void jIm09_onePersonOpensPersonalChat() {
        JsonObject ann = peer();
        TabActivity tab = messagesTab();
        StandIn.clicksOn();
        tab.findViewById(R.id.rightIv).performClick();
        Screen.tap(tab, "Create group");
        Intent choose = nextStarted();
        UserEntity e = new UserEntity();
        e.id = uid(ann);
        ArrayList<UserEntity> chosen = new ArrayList<>();
        chosen.add(e);
        // The server's group count before the result, to prove no group was created.
        int groups = server.im.groups.size();
        shadowOf(tab).receiveResult(choose, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", chosen));
        // The chat intent is read without waiting, so with one person it is started at once and no
        // server call is awaited.
        Intent chat = nextStarted();
        assertEquals(uid(ann), chat.getStringExtra("channelId"));
        assertEquals(1, chat.getByteExtra("channelType", (byte) 0));
        assertEquals(groups, server.im.groups.size());
    }

    /** J-IM-09: a group the server does not create (the login has expired) opens no chat and shows the reason. */
    @Test
    public void jIm09_failedGroupShowsToast() {
        JsonObject ann = peer();
        JsonObject bob = peer();
        TabActivity tab = messagesTab();
        StandIn.clicksOn();
        tab.findViewById(R.id.rightIv).performClick();
        Screen.tap(tab, "Create group");
        Intent choose = nextStarted();
        ArrayList<UserEntity> chosen = new ArrayList<>();
        for (JsonObject u : new JsonObject[]{ann, bob}) {
            UserEntity e = new UserEntity();
            e.id = uid(u);
            chosen.add(e);
        }
        // Removing this uid from the token map's values drops its token, so the server refuses the
        // creation as an expired login.
        server.tokens.values().remove(me);
        int groups = server.im.groups.size();
        shadowOf(tab).receiveResult(choose, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", chosen));
        // Any non-empty toast passes; its exact text is not checked.
        StandIn.waitFor(() -> Screen.toast() != null && Screen.toast().length() > 0);
        assertNull(nextStarted());
        assertEquals(groups, server.im.groups.size());
    }

    /** J-IM-10: the header's scan, search and contacts buttons open their screens; the avatar opens the side drawer. */
    @Test
    public void jIm10_headerButtons() {
        TabActivity tab = messagesTab();
        int[] ids = {R.id.scanIv, R.id.searchIv, R.id.ivLeft};
        Class<?>[] screens = {ScanActivity.class, SearchGroupOrUserActivity.class, MaillistActivity.class};
        // Button ids and screens are paired by index; each tap must start exactly the screen at
        // the same position.
        for (int i = 0; i < ids.length; i++) {
            StandIn.clicksOn();
            tab.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        StandIn.clicksOn();
        tab.findViewById(R.id.avatarIv).performClick();
        ShadowLooper.idleMainLooper();
        // The drawer's enterprise name view must exist after the avatar tap and a looper pass.
        assertNotNull(tab.findViewById(R.id.enterpraiseNameTv));
    }

    /** The row of a list screen that shows the text. */
    private static View listRow(View text) {
        // Climbs from the text view until its parent is the RecyclerView; a view outside any
        // RecyclerView would reach the root and fail on the cast.
        View v = text;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** J-IM-05: the system-notice chat opens as a paged list of notices (newest first); a notice with a link opens its screen and reads as read; a long-press deletes one. */
    @Test
    public void jIm05_systemNotices() {
        // Two notices, the second newer, so "New follower" must be listed first; only the first
        // carries a link target.
        server.msg.notify(me, 1, "Site approved", "Your site is live", 4, "mysite");
        server.msg.notify(me, 2, "New follower", "Ann follows you", 0, "");
        TabActivity tab = messagesTab();
        StandIn.waitFor(() -> row(tab, "System notices") != null && shown(row(tab, "System notices"), R.id.msgCountTv));
        StandIn.clicksOn();
        row(tab, "System notices").findViewById(R.id.contentLayout).performClick();
        Intent open = nextStarted();
        assertEquals(MsgDetailListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("System notices", open.getStringExtra("title"));
        MsgDetailListActivity notices = Robolectric.buildActivity(MsgDetailListActivity.class, open).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() == 2);
        assertEquals("New follower", ((TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        TextView approved = (TextView) list.getChildAt(1).findViewById(R.id.titleTv);
        assertEquals("Site approved", approved.getText().toString());
        // Black marks an unread title; the older notice must be black before it is tapped.
        int unread = ContextCompat.getColor(notices, R.color.black);
        assertEquals(unread, approved.getCurrentTextColor());
        assertEquals(View.GONE, notices.findViewById(R.id.noDataView).getVisibility());

        // Tapping the linked notice opens its target screen and marks it read, so its title colour
        // changes and the server sets readFlag to 1.
        Screen.tapText(list, "Site approved");
        assertEquals(MyEnterpriseActivity.class.getName(), nextStarted().getComponent().getClassName());
        StandIn.waitFor(() -> ((TextView) list.getChildAt(1).findViewById(R.id.titleTv)).getCurrentTextColor() != unread);
        assertEquals(1, server.msg.messages.stream().filter(m -> m.get("title").getAsString().equals("Site approved") && m.get("reciver").getAsString().equals(me)).findFirst().get().get("readFlag").getAsInt());

        // The long-press goes to the whole row containing the title, then the deletion is
        // confirmed.
        listRow(Screen.find(list, "New follower")).performLongClick();
        ShadowLooper.idleMainLooper();
        Screen.tap(notices, "OK");
        StandIn.waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, server.msg.messages.stream().filter(m -> m.get("title").getAsString().equals("New follower") && m.get("reciver").getAsString().equals(me)).findFirst().get().get("deleteFlag").getAsInt());
    }

    /** J-IM-05: no notices shows the empty view; a failed load shows the no-network view. */
    @Test
    public void jIm05_emptyAndFailedNoticeList() {
        // The notice list is opened directly with the server's system-user uid as channel id, not
        // through the tab.
        String system = server.msg.system.get("uid").getAsString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgDetailListActivity.class).putExtra("title", "System notices").putExtra("channelId", system);
        MsgDetailListActivity empty = Robolectric.buildActivity(MsgDetailListActivity.class, open).setup().get();
        StandIn.waitFor(() -> "No data".contentEquals(((TextView) empty.findViewById(R.id.noDataTv)).getText()));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noDataView).getVisibility());
        // With this user's token gone, the same intent now loads with a refused request and must
        // show "No network".
        server.tokens.values().remove(me);
        MsgDetailListActivity failed = Robolectric.buildActivity(MsgDetailListActivity.class, open).setup().get();
        StandIn.waitFor(() -> "No network".contentEquals(((TextView) failed.findViewById(R.id.noDataTv)).getText()));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.noDataView).getVisibility());
    }

    /** J-IM-05: a notice page that failed to load comes on the next load-more, not the page after it. */
    @Test
    public void jIm05_failedNoticePageLoadsAgain() {
        // Thirteen notices with a first page of twelve, as the following wait shows, so exactly
        // one notice is left for page two.
        for (int i = 1; i <= 13; i++) {
            server.msg.notify(me, 2, "Notice " + i, "Text " + i, 0, "");
        }
        String system = server.msg.system.get("uid").getAsString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgDetailListActivity.class).putExtra("title", "System notices").putExtra("channelId", system);
        MsgDetailListActivity notices = Robolectric.buildActivity(MsgDetailListActivity.class, open).setup().get();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) notices.findViewById(R.id.recyclerView)).getAdapter();
        StandIn.waitFor(() -> rows.getData().size() == 12);
        // The token is kept so it can be restored after the refused load-more.
        String token = server.tokens.entrySet().stream().filter(e -> e.getValue().equals(me)).findFirst().get().getKey();
        server.tokens.remove(token);
        com.scwang.smartrefresh.layout.SmartRefreshLayout more = notices.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load; this one is refused.
        assertTrue(more.autoLoadMore());
        StandIn.waitFor(() -> true);
        server.tokens.put(token, me);
        // The second load-more must bring notice 13; had the page counter moved past the failed
        // page, it would ask for page three and the size would stay 12.
        assertTrue(more.autoLoadMore());
        StandIn.waitFor(() -> rows.getData().size() == 13);
    }

    /** J-IM-44: text left in a chat's input is kept as its draft: the list shows it marked as a draft, and the chat puts it back. */
    @Test
    public void jIm44_draftShownAndRestored() {
        JsonObject ann = peer();
        String name = ann.get("nickName").getAsString();
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MSG)).setup();
        TabActivity tab = tabs.get();
        say(ann, me, (byte) 1, "dinner?");
        StandIn.waitFor(() -> row(tab, name) != null);
        assertFalse(shown(row(tab, name), R.id.draftTv));
        StandIn.clicksOn();
        row(tab, name).findViewById(R.id.contentLayout).performClick();
        Intent open = nextStarted();
        // The tab is paused while the chat is open, as in real navigation, and resumed afterwards
        // to reload its rows.
        tabs.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ((EditText) chat.get().findViewById(R.id.editText)).setText("see you at 5");
        // The chat is closed through pause, stop and destroy with text still in its input, which
        // must then be kept as its draft.
        chat.pause().stop().destroy();
        tabs.resume();
        StandIn.waitFor(() -> shown(row(tab, name), R.id.draftTv) && Screen.texts(row(tab, name)).contains("see you at 5"));
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // A new chat built from the same intent must put the draft back into its input; trimmed,
        // so surrounding spaces do not matter.
        assertEquals("see you at 5", ((EditText) again.findViewById(R.id.editText)).getText().toString().trim());
    }

    /** J-IM-41: the registration id the push service hands over is sent to the server for this user; an empty one is not. */
    @Test
    public void jIm41_pushRegistration() {
        PushMessageReceiverImpl receiver = new PushMessageReceiverImpl();
        // An empty registration id comes first; the devices map is keyed by uid and must end up
        // holding the non-empty id.
        receiver.onReceiveRegId(RuntimeEnvironment.getApplication(), "");
        receiver.onReceiveRegId(RuntimeEnvironment.getApplication(), "vivo-reg-" + me);
        StandIn.waitFor(() -> ("vivo-reg-" + me).equals(server.im.devices.get(me)));
    }

    /** J-IM-41: a registration the server refuses (here: the session is unknown to it) is sent again after a pause, not at once; that later one registers the device. */
    @Test
    public void jIm41_refusedPushRegistrationRetriesLater() {
        String token = server.tokens.entrySet().stream().filter(e -> e.getValue().equals(me)).findFirst().get().getKey();
        // Without this token the server refuses the registration.
        server.tokens.remove(token);
        new PushMessageReceiverImpl().onReceiveRegId(RuntimeEnvironment.getApplication(), "vivo-reg-" + me);
        // the refusal starts no new request at once
        StandIn.waitFor(() -> true);
        server.tokens.put(token, me);
        StandIn.waitFor(() -> true);
        // With the token back, no registration has reached the server yet, so no retry ran at
        // once.
        assertNull(server.im.devices.get(me));
        // Advancing the main looper by the receiver's retry delay runs the delayed retry, which
        // must now register the device.
        ShadowLooper.idleMainLooper(PushMessageReceiverImpl.REGISTER_RETRY_MILLIS, TimeUnit.MILLISECONDS);
        StandIn.waitFor(() -> ("vivo-reg-" + me).equals(server.im.devices.get(me)));
    }

    /** J-IM-42: tapping a push notification opens the main screen on the messages tab. */
    @Test
    public void jIm42_notificationOpensMessagesTab() {
        // An empty notification message is enough; the click starts the deep-link screen.
        new PushMessageReceiverImpl().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new UPSNotificationMessage());
        Intent deepLink = nextStarted();
        assertEquals(HwPushDeepLinkActivity.class.getName(), deepLink.getComponent().getClassName());
        ActivityController<HwPushDeepLinkActivity> link = Robolectric.buildActivity(HwPushDeepLinkActivity.class, deepLink).setup();
        // The deep-link screen finishes during setup after starting the main screen, whose intent
        // comes next.
        assertTrue(link.get().isFinishing());
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, nextStarted()).setup().get();
        LimChatFragment messages = null;
        // The last visible LimChatFragment wins; none found means the main screen did not open on
        // the messages tab.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof LimChatFragment && f.isVisible()) {
                messages = (LimChatFragment) f;
            }
        }
        assertNotNull(messages);
        assertEquals("Messages", ((TextView) messages.getView().findViewById(R.id.titleCenterTv)).getText().toString());
    }
}
