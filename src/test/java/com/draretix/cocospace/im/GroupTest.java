/*
 * Robolectric tests drive the personal chat settings, group details, group list and group picker
 * screens against a local StandInServer, then check the result in three places: the server's maps,
 * the client's local IM store reached through DranoNorIm, and the visible views. setUp must run in
 * its order: it creates the accounts, logs in as "Me", fetches the IM token, and starts the client
 * until the server lists me online. Helpers either act as a user does (open a chat, tap the title
 * icon, tap labels or tiles) or act as other accounts over raw HTTP and a raw IM socket. Most
 * waits poll through StandIn.waitFor, or through until() when the main looper must also run, and
 * several read private fields by reflection to know when an answer has arrived.
 */
package com.draretix.cocospace.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.limaoim.group.ChooseGroupActivity;
import com.draretix.cocospace.limaoim.group.DeleteGroupMemberActivity;
import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.limaoim.group.GroupListActivity;
import com.draretix.cocospace.limaoim.group.GroupMemberAdapter;
import com.draretix.cocospace.limaoim.group.GroupMemberEntity;
import com.draretix.cocospace.limaoim.group.GroupNoticeActivity;
import com.draretix.cocospace.limaoim.group.UpdateGroupNameActivity;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.protocol.LiMConnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPacketCodec;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsg;
import com.google.gson.JsonParser;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.ChatPersonalActivity;
import com.draretix.cocospace.limaoim.group.GroupDetailActivity;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.view.SwitchView;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** Personal chat settings and the group screens: J-IM-24 to J-IM-35. I chat with Amy and Ben. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Static, so the counter keeps rising across every test in the JVM, and no two accounts in a
     * run share a phone. The nanoTime seed is below 1,000,000, so a fresh run starts at a
     * different number: a seed of 41 makes the first phone() return "13700000042".
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));
    /**
     * All four fields are rebuilt in setUp for each test. `me` keeps only my uid, while amy and
     * ben keep the server's user JSON, from which uid() and the nickName are read.
     */
    private StandInServer server;
    private String me;
    private JsonObject amy;
    private JsonObject ben;

    @Before
    public void setUp() {
        // Tests reach into this server object directly, both to set up state (notices, tokens,
        // friends) and to read what the client sent.
        server = StandIn.start();
        String phone = phone();
        // "Me" is the nickname later expected on my own tile and as the notice author.
        server.user.createUser(phone).addProperty("nickName", "Me");
        // loginAs both logs the client in and returns the reply whose "uid" becomes `me`.
        me = StandIn.loginAs(phone).get("uid").getAsString();
        amy = user("Amy");
        ben = user("Ben");
        // A one-element array lets the callback lambda set a flag, since a lambda may capture only
        // effectively final locals.
        boolean[] got = {false};
        // The callback sets the flag whatever code it gets, so this wait only ensures the token
        // request finished before the IM client starts.
        DranoNorModel.getInstance().getImToken((code, msg) -> got[0] = true);
        StandIn.waitFor(() -> got[0]);
        // initIm runs before startChat, and the wait below makes every test begin with my IM
        // connection registered in server.im.online.
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        StandIn.waitFor(() -> server.im.online.containsKey(me));
    }

    @After
    public void tearDown() {
        // Undoes the login and startChat from setUp through Token.logout and the connection
        // manager's logoutChat, so the next test's setUp begins from a logged-out client.
        Token.logout();
        DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(RuntimeEnvironment.getApplication());
    }

    private static String phone() {
        // Prefix 137 and the counter padded to eight digits; a counter of 1234 gives
        // "13700001234".
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    private JsonObject user(String nickName) {
        // Each helper account gets a fresh phone from the shared counter.
        JsonObject u = server.user.createUser(phone());
        // The nickname is set on the object createUser returned, after creation; tests then expect
        // screens to show "Amy" or "Ben", so they rely on that object being the server's own
        // record.
        u.addProperty("nickName", nickName);
        return u;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** Opens the chat, then its settings through the title's right icon, as a user does. */
    private <T extends Activity> T settingsOf(String channelId, byte channelType, Class<T> screen) {
        // settings() fails at once if the title icon opens a screen other than `screen`, before
        // the wait below runs.
        T settings = settings(openChat(channelId, channelType), screen);
        // the screen's own request about the group is answered before the test acts on it
        StandIn.waitFor(() -> !pending(channelId));
        return settings;
    }

    private ChatActivity openChat(String channelId, byte channelType) {
        // channelType goes in as a byte extra, and the tests read it back the same way with
        // getByteExtra; the tests use 1 for a personal chat and 2 for a group.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", channelType);
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist on return.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Waits for the channel in the local store and for GroupModel to have no open request
        // under this id; for a personal chat the partner's uid is looked up in the same map.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, channelType) != null && !pending(channelId));
        return chat;
    }

    /** Whether GroupModel still waits for an answer about this group (an answer asked for before a change may not show it). */
    private static boolean pending(String groupId) {
        try {
            // The private field is read by its exact name, so renaming requestList makes every
            // caller fail with IllegalStateException.
            Field f = com.draretix.cocospace.limaoim.group.service.GroupModel.class.getDeclaredField("requestList");
            f.setAccessible(true);
            java.util.Map<?, ?> list = (java.util.Map<?, ?>) f.get(com.draretix.cocospace.limaoim.group.service.GroupModel.getInstance());
            // The map is keyed by group id; a null map counts as nothing pending.
            return list != null && list.containsKey(groupId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Activity> T settings(ChatActivity chat, Class<T> screen) {
        // The title's right layout is the settings entry for both chat types; which screen it
        // opens depends on the chat.
        chat.findViewById(R.id.titleRightLayout).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so a later call sees
        // only screens started after this one.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from the very intent the chat started, so it gets the same
        // extras the app passed.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A group I made (J-IM-09's call) with these people, once its members are in the local store. */
    private String myGroup(String name, JsonObject... others) {
        // Members go to createGroup as one comma-joined uid string with me first; with uids u1
        // (me), u2 and u3 it is "u1,u2,u3".
        StringBuilder members = new StringBuilder(me);
        for (JsonObject o : others) {
            members.append(',').append(uid(o));
        }
        String[] id = {null};
        // The callback stores only the group id; success is judged by the wait below, not by the
        // code.
        GroupModel.getInstance().createGroup(name, members.toString(), (code, msg, entity) -> id[0] = entity.groupId);
        // The member count includes me: with Amy and Ben passed in, the local store must hold 3
        // members for type 2 before the id is returned, so detail screens read a full member list.
        StandIn.waitFor(() -> id[0] != null && DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(id[0], (byte) 2).size() == others.length + 1);
        return id[0];
    }

    /** A group another account made with me in it; it reaches me as its 1001 message. */
    private String theirGroup(JsonObject owner, String name) throws IOException {
        // Only my uid is listed; the wait below expects 2 local members, the creating account and
        // me.
        String body = "{\"groupName\":\"" + name + "\",\"members\":\"" + me + "\"}";
        // The reply's data.groupId is the new group's id.
        String id = JsonParser.parseString(http(owner, "POST", "tools/lmim/group/save", body)).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        // Returning only after both members are stored locally means the group reached my client
        // over the IM connection.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(id, (byte) 2).size() == 2);
        return id;
    }

    private String http(JsonObject user, String method, String path, String body) throws IOException {
        // Each call logs the account in on the server through loginReply and sends its token with
        // the request made by Peer.http.
        return Peer.http(server, server.user.loginReply(user, false).get("token").getAsString(), method, path, body);
    }

    /** The account says this in the group, over its own IM connection. */
    private void says(JsonObject user, String groupId, String text) throws Exception {
        // The account's own IM token, fetched over HTTP, is needed for the connect packet below.
        String imToken = JsonParser.parseString(http(user, "GET", "tools/im/user/token", null)).getAsJsonObject().get("token").getAsString();
        // A separate socket to the server's IM port acts as the other account's client;
        // try-with-resources closes it after the message is counted.
        try (Socket socket = new Socket("127.0.0.1", server.im.port())) {
            // The connect packet goes first, and the send waits until the server lists this
            // account online.
            socket.getOutputStream().write(LiMPacketCodec.encode(new LiMConnectMsg(uid(user), imToken)));
            StandIn.waitFor(() -> server.im.online.containsKey(uid(user)));
            LiMSendMsg send = new LiMSendMsg();
            // A random UUID without dashes, 32 hex characters, gives each message its own client
            // number.
            send.clientMsgNo = UUID.randomUUID().toString().replace("-", "");
            send.channelId = groupId;
            send.channelType = 2;
            // The payload is a type 1 message whose content is the text, spliced in as is; callers
            // pass plain words.
            send.payload = "{\"type\":1,\"content\":\"" + text + "\"}";
            // Counting messages before the send and waiting for the count to grow means the server
            // stored this message; whether my client got it is waited for by the caller.
            int before = server.im.messages.size();
            socket.getOutputStream().write(LiMPacketCodec.encode(send));
            StandIn.waitFor(() -> server.im.messages.size() > before);
        }
    }

    /** The group details have the server's answer (the notice, avatar and rename actions wait for it). */
    private static void loaded(GroupDetailActivity detail) {
        // Polls the private groupEntity field, which is set once the details screen has the
        // server's answer.
        StandIn.waitFor(() -> {
            try {
                Field f = GroupDetailActivity.class.getDeclaredField("groupEntity");
                f.setAccessible(true);
                return f.get(detail) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Taps a view of the member grid's tile of this uid ("-1" add, "-2" remove). */
    private static void tapTile(GroupDetailActivity detail, String member, int id) {
        // Like every tap helper here, StandIn.clicksOn is called before the click; then the view
        // with this id inside the member's tile is clicked.
        StandIn.clicksOn();
        tile(detail, member).findViewById(id).performClick();
    }

    /** Taps the member's tile by the name it shows. */
    private static void tapName(GroupDetailActivity detail, String member, String name) {
        StandIn.clicksOn();
        // Screen.tapText looks for the shown name only inside this member's tile, so another tile
        // with the same name is not hit.
        Screen.tapText(tile(detail, member), name);
    }

    private static View tile(GroupDetailActivity detail, String member) {
        RecyclerView grid = detail.findViewById(R.id.userRecyclerView);
        GroupMemberAdapter adapter = (GroupMemberAdapter) grid.getAdapter();
        int position = -1;
        // Scans every entry and keeps the last index whose member matches; no match leaves -1 and
        // fails the assertion with the uid in its message.
        for (int i = 0; i < adapter.getData().size(); i++) {
            position = adapter.getData().get(i).member.equals(member) ? i : position;
        }
        assertTrue("no tile " + member, position >= 0);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tile must be on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the members in adapter order, the "-1" and "-2" markers included, so tests can assert
     * order and owner-only tiles in one comparison.
     */
    private static List<String> tiles(GroupDetailActivity detail) {
        List<String> members = new ArrayList<>();
        for (GroupMemberEntity e : ((GroupMemberAdapter) ((RecyclerView) detail.findViewById(R.id.userRecyclerView)).getAdapter()).getData()) {
            members.add(e.member);
        }
        return members;
    }

    /** Taps the row or button that shows this label. */
    private static void tapLabel(Activity screen, int label) {
        StandIn.clicksOn();
        // The label resource is resolved to its text and tapped wherever it shows in the window.
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(label));
    }

    private static void tap(Activity screen, int id) {
        // Clicks a view by id anywhere in the activity's window.
        tap(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        StandIn.clicksOn();
        // Takes a root view as well, so views in a popup outside the activity window can be
        // clicked.
        root.findViewById(id).performClick();
    }

    /** A picked picture, as the image picker returns it (request 888). */
    private static Intent picked() throws IOException {
        // A real 40 by 30 PNG is written to a temp file, so the upload has a readable image.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result holds the file's absolute path as the one entry of the picker's
        // selection-path list.
        return new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(file.getAbsolutePath())));
    }

    private LiMChannel channel(String channelId, int type) {
        // The int type is cast to byte, the type the channel manager takes.
        return DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, (byte) type);
    }

    private void sendText(String channelId, byte type, String text) {
        // Sends through the app's own send utility, so the message takes the same client path as
        // typed text; the callback is empty and the test waits on the store instead.
        TextMsgModel model = new TextMsgModel();
        model.content = text;
        LiMSessionModel session = new LiMSessionModel();
        session.session_id = channelId;
        session.session_type = type;
        DranoNorSendMsgUtils.getInstance().sendMessage(model, session, msg -> { }, null);
    }

    private static void tapOk(Activity activity) {
        // The confirm dialog appears only after the tap is handled, so the OK text is awaited
        // before tapping it.
        StandIn.waitFor(() -> Screen.findText(activity.getWindow().getDecorView(), activity.getString(R.string.qyxy_ok)) != null);
        Screen.tap(activity, activity.getString(R.string.qyxy_ok));
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = {null};
        // Assigning inside the condition keeps the intent found; polling is needed because the
        // next screen starts only after a server reply.
        StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets answers that change nothing visible arrive. */
    private static void idle(long ms) {
        // Waits a fixed wall-clock time while the looper keeps running, so tests can check that a
        // refused or empty action changed nothing.
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Waits as StandIn.waitFor does, with the screen's clock running (frames, delayed posts). */
    private static void until(BooleanSupplier condition) {
        StandIn.waitFor(() -> {
            // Each poll advances the main looper by 50 ms before testing the condition, so delayed
            // posts and frames run while waiting.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static UserEntity chosen(JsonObject user) {
        // Builds the entity the user chooser hands back, with the account's uid and nickname.
        UserEntity entity = new UserEntity();
        entity.id = uid(user);
        entity.name = user.get("nickName").getAsString();
        return entity;
    }

    /** J-IM-24: mute and pin flip once the stand-in accepts them; the profile opens from the header. */
    @Test
    public void jIm24_personalMuteAndPin() {
        // For a personal chat the channel id is the partner's uid and the type is 1.
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        assertTrue(Screen.texts(settings.getWindow().getDecorView()).contains("Amy"));
        SwitchView mute = settings.findViewById(R.id.muteSwitchView);
        SwitchView stick = settings.findViewById(R.id.stickSwitchView);
        mute.performClick();
        StandIn.waitFor(mute::isOpened);
        // The server records the flag as "<my uid>/mute/<type>/<channel id>".
        assertTrue(server.group.flags.contains(me + "/mute/1/" + uid(amy)));
        // The local channel record must change too, not only the switch.
        assertEquals(1, channel(uid(amy), 1).mute);
        stick.performClick();
        StandIn.waitFor(stick::isOpened);
        assertEquals(1, channel(uid(amy), 1).stick);
        // A second click turns mute off, which must remove the server's flag.
        mute.performClick();
        StandIn.waitFor(() -> !mute.isOpened());
        assertFalse(server.group.flags.contains(me + "/mute/1/" + uid(amy)));

        Screen.tapText(settings.getWindow().getDecorView(), "Amy");
        // The header's name opens the profile with the partner's uid as the "uid" extra.
        Intent profile = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid(amy), profile.getStringExtra("uid"));
    }

    /** J-IM-24: a switch the stand-in refuses (the account is gone) stays as it was. */
    @Test
    public void jIm24_refusedSwitchStays() {
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        // Removing Amy from the server's users makes it refuse the mute request.
        server.users.remove(uid(amy));
        SwitchView mute = settings.findViewById(R.id.muteSwitchView);
        mute.performClick();
        // 800 ms give the refused answer time to arrive; then both the switch and the local mute
        // must still read off.
        idle(800);
        assertFalse(mute.isOpened());
        assertEquals(0, channel(uid(amy), 1).mute);
    }

    /** J-IM-24: clearing the history empties it here and on the stand-in (a later sync brings nothing back). */
    @Test
    public void jIm24_clearPersonalHistory() {
        sendText(uid(amy), (byte) 1, "see you at the fair");
        // Waits until the newest stored message reports status 1 before opening settings, so the
        // clear covers a message the server holds.
        StandIn.waitFor(() -> !DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(uid(amy), (byte) 1, 0, 16).isEmpty()
                && DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(uid(amy), (byte) 1, 0, 16).get(0).status == 1);
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        // Clearing goes through the settings row and its confirm dialog, as a user does it.
        tapLabel(settings, R.string.clear_chat_history);
        tapOk(settings);
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(uid(amy), (byte) 1, 0, 16).isEmpty());
        // The value stored under "<my uid>/1/<Amy's uid>" must equal the number of messages the
        // server holds, compared as a long.
        assertEquals(server.im.messages.size(), (long) server.group.cleared.get(me + "/1/" + uid(amy)));
    }

    /** J-IM-24: choosing people makes a group of me, Amy and them and opens its chat; one person opens a chat with that person. */
    @Test
    public void jIm24_createGroupOrChatFromSettings() {
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        settings.findViewById(R.id.addIv).performClick();
        // The plus icon opens the user chooser with Amy already in "selectList".
        Intent choose = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseUserActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(uid(amy), ((UserEntity) choose.getParcelableArrayListExtra("selectList").get(0)).id);

        // the chooser hands back one person other than me: a chat with Ben (the mended uid)
        shadowOf(settings).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen(ben)))));
        // Choosing one other person opens a personal chat (type 1) with that person instead of
        // creating a group.
        Intent chat = nextStarted(settings);
        assertEquals(uid(ben), chat.getStringExtra("channelId"));
        assertEquals(1, chat.getByteExtra("channelType", (byte) 0));

        // Here Amy, already the partner, is also in the chosen list, yet the group must hold 3
        // members: me, Amy and Ben, each once.
        shadowOf(settings).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen(amy), chosen(ben)))));
        Intent groupChat = nextStarted(settings);
        assertEquals(2, groupChat.getByteExtra("channelType", (byte) 0));
        JsonObject group = server.im.groups.get(groupChat.getStringExtra("channelId"));
        // The default group name joins the chosen nicknames with "、".
        assertEquals("Amy、Ben", group.get("groupName").getAsString());
        assertEquals(3, group.getAsJsonArray("members").size());
        // After a group is made, the settings screen closes.
        assertTrue(settings.isFinishing());
    }

    /** J-IM-24: the new group keeps Amy when another chosen person's uid holds hers. */
    @Test
    public void jIm24_groupKeepsPartnerWhoseUidIsInAnother() {
        JsonObject cal = user("Cal");
        // Creates accounts until Cal's uid contains Amy's uid as a substring; the number of tries
        // depends on the server's uid format.
        while (!uid(cal).contains(uid(amy))) {
            cal = user("Cal");
        }
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        settings.findViewById(R.id.addIv).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        shadowOf(settings).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen(ben), chosen(cal)))));
        Intent groupChat = nextStarted(settings);
        JsonObject group = server.im.groups.get(groupChat.getStringExtra("channelId"));
        // Four members means me, Amy, Ben and Cal all made it into the group.
        assertEquals(4, group.getAsJsonArray("members").size());
    }

    /** J-IM-25: the details show the group, its members by name, and "+"/"−" tiles for its owner; mute and pin reach the stand-in. */
    @Test
    public void jIm25_groupDetails() {
        String group = myGroup("Fair team", amy, ben);
        // The notice is written straight into the server's group record before the screen asks for
        // it.
        server.im.groups.get(group).addProperty("notice", "Booth 12");
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        until(() -> Screen.find(detail.getWindow().getDecorView(), "Booth 12") != null);
        String shown = Screen.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Fair team") && shown.contains("Amy") && shown.contains("Ben"));
        assertEquals(Arrays.asList(me, uid(amy), uid(ben), "-1", "-2"), tiles(detail));
        // For the owner the quit button reads "dissolve group".
        assertEquals(detail.getString(R.string.dissolve_group), ((TextView) detail.findViewById(R.id.quitBtn)).getText().toString());
        tap(detail, R.id.muteSwitchView);
        tap(detail, R.id.stickSwitchView);
        // Both flags use the "<my uid>/<flag>/2/<group id>" key form.
        StandIn.waitFor(() -> server.group.flags.contains(me + "/mute/2/" + group) && server.group.flags.contains(me + "/top/2/" + group));
        assertEquals(1, channel(group, 2).mute);
        assertEquals(1, channel(group, 2).stick);
    }

    /** J-IM-25: "show nicknames" (off at first) shows the senders' names in the open group chat, and is kept locally. */
    @Test
    public void jIm25_showNicknamesSwitch() throws Exception {
        String group = myGroup("Fair team", amy);
        says(amy, group, "hello all");
        // Two local history entries must be present before the chat opens, so Amy's text is among
        // them.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(group, (byte) 2, 0, 16).size() == 2);
        ChatActivity chat = openChat(group, (byte) 2);
        until(() -> Screen.find(chat.getWindow().getDecorView(), "hello all") != null);
        // With show-nicknames off, Amy's name must not appear in the chat.
        assertEquals(null, Screen.find(chat.getWindow().getDecorView(), "Amy"));
        GroupDetailActivity detail = settings(chat, GroupDetailActivity.class);
        tap(detail, R.id.showNickSwitchView);
        // The details screen is opened over the still-live chat, and toggling must update that
        // chat's rows, not only the stored flag.
        until(() -> Screen.find(chat.getWindow().getDecorView(), "Amy") != null);
        assertEquals(1, channel(group, 2).show_nick);
        tap(detail, R.id.showNickSwitchView);
        until(() -> Screen.find(chat.getWindow().getDecorView(), "Amy") == null);
    }

    /** J-IM-26: the "+" tile picks people (those in the group left out); they join on the stand-in and in the grid. */
    @Test
    public void jIm26_addMembers() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        // Taps the handler icon in the "-1" tile.
        tapTile(detail, "-1", R.id.handlerIv);
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseUserActivity.class.getName(), choose.getComponent().getClassName());
        // Current members are passed in "unSelectIds" so the chooser can leave them out.
        assertTrue(choose.getStringExtra("unSelectIds").contains(uid(amy)));
        // Robolectric does not deliver results between these built activities, so the chooser's
        // answer is handed to the details screen here.
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen(ben)))));
        until(() -> tiles(detail).contains(uid(ben)));
        assertTrue(server.im.groups.get(group).getAsJsonArray("members").toString().contains(uid(ben)));
        assertTrue(Screen.texts(detail.getWindow().getDecorView()).contains("Ben"));
    }

    /** J-IM-26: the "+" picker still offers a friend whose uid a member's uid holds. */
    @Test
    public void jIm26_pickerOffersFriendWhoseUidIsInAMember() {
        JsonObject cal = user("Cal");
        while (!uid(cal).contains(uid(amy))) {
            cal = user("Cal");
        }
        // Makes Amy my friend on the server so she appears in the chooser; the group holds Cal,
        // whose uid contains hers.
        server.contacts.friends.computeIfAbsent(me, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(uid(amy), "");
        String group = myGroup("Fair team", cal);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        tapTile(detail, "-1", R.id.handlerIv);
        ChooseUserActivity choose = Robolectric.buildActivity(ChooseUserActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The friend list loads from the server, so the test waits for Amy's row before tapping
        // it.
        StandIn.waitFor(() -> Screen.findText(choose.getWindow().getDecorView(), "Amy") != null);
        Screen.tap(choose, "Amy");
        // The title's right button confirms the choice and sets the result read below.
        choose.findViewById(R.id.titleRightBtn).performClick();
        List<UserEntity> picked = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(uid(amy), picked.get(0).id);
    }

    /** J-IM-27: the owner's "−" tile lists the others; the checked ones leave the group, the grid and the local store. */
    @Test
    public void jIm27_removeMembers() {
        String group = myGroup("Fair team", amy, ben);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        // Taps the handler icon in the "-2" tile.
        tapTile(detail, "-2", R.id.handlerIv);
        Intent next = shadowOf(detail).getNextStartedActivity();
        DeleteGroupMemberActivity remove = Robolectric.buildActivity(DeleteGroupMemberActivity.class, next).setup().get();
        String listed = Screen.texts(remove.getWindow().getDecorView());
        // The removal list shows the other members but not me.
        assertTrue(listed, listed.contains("Amy") && listed.contains("Ben") && !listed.contains("Me"));
        Screen.tapText(remove.findViewById(R.id.recyclerView), "Ben");
        // Confirming with Ben checked sends the removal, and the screen finishes once the server
        // accepts it.
        tap(remove, R.id.titleRightLayout);
        until(remove::isFinishing);
        assertFalse(server.im.groups.get(group).getAsJsonArray("members").toString().contains(uid(ben)));
        // The details screen refreshes its grid only when handed this result, which the test does
        // by hand.
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
        until(() -> !tiles(detail).contains(uid(ben)));
        // Ben must also be gone from the local member store.
        for (LiMChannelMember m : DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(group, (byte) 2)) {
            assertFalse(m.member_uid.equals(uid(ben)));
        }
    }

    /** J-IM-27: with nobody checked, confirming sends nothing and the screen stays. */
    @Test
    public void jIm27_nothingCheckedStays() {
        String group = myGroup("Fair team", amy);
        // The removal screen is opened directly, with only the "groupId" extra it reads.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeleteGroupMemberActivity.class).putExtra("groupId", group);
        DeleteGroupMemberActivity remove = Robolectric.buildActivity(DeleteGroupMemberActivity.class, open).setup().get();
        tap(remove, R.id.titleRightLayout);
        idle(500);
        // With nothing checked, the screen stays open and the server still has both members.
        assertFalse(remove.isFinishing());
        assertEquals(2, server.im.groups.get(group).getAsJsonArray("members").size());
    }

    /** J-IM-28: the owner renames the group; the stand-in, the local store and the details show the new name. */
    @Test
    public void jIm28_renameGroup() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        // The rename row works only once the details have the server's answer, so the test waits
        // for it first.
        loaded(detail);
        tapLabel(detail, R.string.group_name);
        UpdateGroupNameActivity rename = Robolectric.buildActivity(UpdateGroupNameActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText name = rename.findViewById(R.id.nameEt);
        // The rename screen starts filled with the current name.
        assertEquals("Fair team", name.getText().toString());
        name.setText("Expo crew");
        tap(rename, R.id.titleRightLayout);
        // The screen closes only after the server accepts the new name.
        StandIn.waitFor(rename::isFinishing);
        assertEquals("Expo crew", server.im.groups.get(group).get("groupName").getAsString());
        // The local channel record must carry the new name as well.
        assertEquals("Expo crew", channel(group, 2).channel_name);
        until(() -> Screen.find(detail.getWindow().getDecorView(), "Expo crew") != null);
    }

    /** J-IM-28: a rename refused (my session ended) keeps the screen and the old name; saved again later, it goes through. */
    @Test
    public void jIm28_refusedRenameStays() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        loaded(detail);
        tapLabel(detail, R.string.group_name);
        UpdateGroupNameActivity rename = Robolectric.buildActivity(UpdateGroupNameActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.nameEt)).setText("Expo crew");
        // Finds my session token by its uid value; removing it makes the server refuse the rename.
        String token = server.tokens.entrySet().stream().filter(e -> e.getValue().equals(me)).findFirst().get().getKey();
        server.tokens.remove(token);
        tap(rename, R.id.titleRightLayout);
        // After a refusal the rename screen stays open and the details keep the old name.
        idle(500);
        assertFalse(rename.isFinishing());
        assertTrue(Screen.find(detail.getWindow().getDecorView(), "Expo crew") == null);
        // The same token is put back, so the second save on the same screen succeeds without a new
        // login.
        server.tokens.put(token, me);
        tap(rename, R.id.titleRightLayout);
        StandIn.waitFor(rename::isFinishing);
        assertEquals("Expo crew", server.im.groups.get(group).get("groupName").getAsString());
    }

    /** J-IM-29: the owner picks a picture; it is uploaded and becomes the group's avatar. */
    @Test
    public void jIm29_groupAvatar() throws Exception {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        loaded(detail);
        tapLabel(detail, R.string.group_avatar);
        // The avatar row starts the image picker for a result with request code 888.
        assertEquals(888, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        // The picked file is delivered to the details screen's onActivityResult directly.
        shadowOf(detail).callOnActivityResult(888, Activity.RESULT_OK, picked());
        // Waits until the server's group record has a non-empty avatar address.
        StandIn.waitFor(() -> !server.im.groups.get(group).get("headPortrait").getAsString().isEmpty());
        String url = server.im.groups.get(group).get("headPortrait").getAsString();
        // The uploaded file is looked up by the address's last path segment; "…/files/a1.png"
        // gives "a1.png".
        assertNotNull(server.files.get(url.substring(url.lastIndexOf('/') + 1)));
        // The local channel must pick up the same avatar address.
        StandIn.waitFor(() -> url.equals(channel(group, 2).avatar));
    }

    /** J-IM-30: my name in the group is saved and shown; an empty one is refused before any request. */
    @Test
    public void jIm30_myNicknameInGroup() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        tapLabel(detail, R.string.my_name_in_group);
        // The nickname popup is found by its "group card" title text.
        until(() -> Screen.find(detail.getWindow().getDecorView(), detail.getString(R.string.group_card)) != null);
        // getRootView gives the popup's own root, since the popup is not inside the activity's
        // content.
        View popup = Screen.find(detail.getWindow().getDecorView(), detail.getString(R.string.group_card)).getRootView();
        tap(popup, R.id.sureBtn);
        // An empty name must be refused on the client: after 300 ms the server's group record
        // still has no "remarks".
        idle(300);
        assertFalse(server.im.groups.get(group).has("remarks"));
        ((EditText) popup.findViewById(R.id.contentEt)).setText("Booth host");
        tap(popup, R.id.sureBtn);
        StandIn.waitFor(() -> "Booth host".equals(((TextView) detail.findViewById(R.id.inGroupNameTv)).getText().toString()));
        // The server keeps remarks per member, keyed by my uid.
        assertEquals("Booth host", server.im.groups.get(group).getAsJsonObject("remarks").get(me).getAsString());
        // My local member record must carry the remark as member_remark.
        assertEquals("Booth host", DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMember(group, (byte) 2, me).member_remark);
    }

    /** J-IM-31: the owner edits the notice; it is saved on the stand-in and shown in the details. */
    @Test
    public void jIm31_saveGroupNotice() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        loaded(detail);
        tapLabel(detail, R.string.group_announcement);
        Intent next = shadowOf(detail).getNextStartedActivity();
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, next).setup().get();
        // The notice screen names me, "Me", as its editor.
        assertEquals("Me", ((TextView) notice.findViewById(R.id.nameTv)).getText().toString());
        EditText box = notice.findViewById(R.id.contentEt);
        assertTrue(box.isEnabled());
        box.setText("Booth 12 opens at nine");
        tap(notice, R.id.titleRightLayout);
        StandIn.waitFor(notice::isFinishing);
        assertEquals("Booth 12 opens at nine", server.im.groups.get(group).get("notice").getAsString());
        // The notice screen's result is handed to the details by hand, and the details must show
        // the new text.
        shadowOf(detail).receiveResult(next, shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());
        assertEquals("Booth 12 opens at nine", ((TextView) detail.findViewById(R.id.groupNoticeTv)).getText().toString());
    }

    /** J-IM-31: a notice changed only in letter case is still saved. */
    @Test
    public void jIm31_caseOnlyNoticeEditIsSaved() {
        String group = myGroup("Fair team", amy);
        // The stored notice differs from the new one only in the first letter's case.
        server.im.groups.get(group).addProperty("notice", "booth 12 opens at nine");
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        loaded(detail);
        tapLabel(detail, R.string.group_announcement);
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText box = notice.findViewById(R.id.contentEt);
        assertEquals("booth 12 opens at nine", box.getText().toString());
        box.setText("Booth 12 opens at nine");
        tap(notice, R.id.titleRightLayout);
        StandIn.waitFor(notice::isFinishing);
        // The server must have the capitalised text, not the old one.
        assertEquals("Booth 12 opens at nine", server.im.groups.get(group).get("notice").getAsString());
    }

    /** J-IM-31: a member who does not own the group reads the notice but cannot edit it. */
    @Test
    public void jIm31_memberReadsNoticeOnly() throws Exception {
        String group = theirGroup(amy, "Amy's stand");
        server.im.groups.get(group).addProperty("notice", "Bring badges");
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        loaded(detail);
        tapLabel(detail, R.string.group_announcement);
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText box = notice.findViewById(R.id.contentEt);
        assertEquals("Bring badges", box.getText().toString());
        // A non-owner sees the notice in a disabled box with the save action hidden.
        assertFalse(box.isEnabled());
        assertEquals(View.GONE, notice.findViewById(R.id.titleRightTv).getVisibility());
    }

    /** J-IM-32: clearing the group's history empties it here and marks it cleared on the stand-in. */
    @Test
    public void jIm32_clearGroupHistory() throws Exception {
        String group = myGroup("Fair team", amy);
        says(amy, group, "hello all");
        // Two local history entries must be present before clearing, so there is something to
        // clear.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(group, (byte) 2, 0, 16).size() == 2);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        tapLabel(detail, R.string.clear_chat_history);
        tapOk(detail);
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(group, (byte) 2, 0, 16).isEmpty());
        // The server keeps a clear marker under "<my uid>/2/<group id>".
        assertTrue(server.group.cleared.containsKey(me + "/2/" + group));
    }

    /** J-IM-32: the owner dissolves the group: it is gone from the stand-in, and its chat from my list. */
    @Test
    public void jIm32_ownerDissolves() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        until(() -> Screen.find(detail.getWindow().getDecorView(), detail.getString(R.string.dissolve_group)) != null);
        tapLabel(detail, R.string.dissolve_group);
        tapOk(detail);
        StandIn.waitFor(detail::isFinishing);
        // Dissolving removes the group from the server's map.
        assertFalse(server.im.groups.containsKey(group));
        assertTrue(DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(group, (byte) 2, 0, 16).isEmpty());
        // My conversation list must hold no entry whose last message belongs to this group.
        assertEquals(null, DranoNorIm.getInstance().getLiMChatManager().queryConverMsgList().stream().filter(c -> c.liMMsg.channel_id.equals(group)).findFirst().orElse(null));
    }

    /** J-IM-32: a member leaves: the group stays with the others. */
    @Test
    public void jIm32_memberQuits() throws Exception {
        String group = theirGroup(amy, "Amy's stand");
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        assertEquals(Arrays.asList(uid(amy), me, "-1"), tiles(detail));
        tapLabel(detail, R.string.quit_group);
        tapOk(detail);
        StandIn.waitFor(detail::isFinishing);
        assertEquals("[\"" + uid(amy) + "\"]", server.im.groups.get(group).getAsJsonArray("members").toString());
    }

    /** J-IM-33: tapping a member opens a chat with them and closes the details; my own tile does nothing. */
    @Test
    public void jIm33_chatWithMember() {
        String group = myGroup("Fair team", amy);
        GroupDetailActivity detail = settingsOf(group, (byte) 2, GroupDetailActivity.class);
        tapName(detail, me, "Me");
        // Tapping my own tile must start no screen at all.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        tapName(detail, uid(amy), "Amy");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(uid(amy), chat.getStringExtra("channelId"));
        assertEquals(1, chat.getByteExtra("channelType", (byte) 0));
        // Opening a member's chat (type 1, their uid) also finishes the details screen.
        assertTrue(detail.isFinishing());
    }

    /** J-IM-34: my groups (those I own and those I joined), searched by name; a row opens the group's chat. */
    @Test
    public void jIm34_myGroupsAndSearch() throws Exception {
        // Fair team and Expo crew are mine, Amy's stand has me as a member, and the group made
        // below holds only Amy and Ben.
        String fair = myGroup("Fair team", amy);
        myGroup("Expo crew", ben);
        theirGroup(amy, "Amy's stand");
        http(amy, "POST", "tools/lmim/group/save", "{\"groupName\":\"Fair team of Amy and Ben\",\"members\":\"" + uid(ben) + "\"}");
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        until(() -> Screen.find(list.getWindow().getDecorView(), "Amy's stand") != null);
        String shown = Screen.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Fair team") && shown.contains("Expo crew") && !shown.contains("Amy and Ben"));
        EditText search = list.findViewById(R.id.searchEt);
        // A lowercase query must still find "Fair team", and the search runs on the IME search
        // action.
        search.setText("fair");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> Screen.find(list.getWindow().getDecorView(), "Expo crew") == null);
        assertNotNull(Screen.find(list.getWindow().getDecorView(), "Fair team"));
        Screen.tapText(list.findViewById(R.id.recyclerView), "team");
        // The tapped row opens the group's chat with its id and type 2.
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(fair, chat.getStringExtra("channelId"));
        assertEquals(2, chat.getByteExtra("channelType", (byte) 0));
    }

    /** J-IM-34: a search that matches no group shows the empty view. */
    @Test
    public void jIm34_noGroupFound() {
        myGroup("Fair team", amy);
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        until(() -> Screen.find(list.getWindow().getDecorView(), "Fair team") != null);
        EditText search = list.findViewById(R.id.searchEt);
        search.setText("garden");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty view is shown once the search leaves no group.
        until(() -> list.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
    }

    /** J-IM-35: picking groups (as the QR card's "send to groups" opens it) hands back the checked ones. */
    @Test
    public void jIm35_pickGroups() {
        String fair = myGroup("Fair team", amy);
        String expo = myGroup("Expo crew", ben);
        myGroup("Board", amy, ben);
        ChooseGroupActivity choose = Robolectric.buildActivity(ChooseGroupActivity.class).setup().get();
        // "Board" appearing means the list has loaded before the first confirm.
        until(() -> Screen.find(choose.getWindow().getDecorView(), "Board") != null);
        // Confirming with nothing checked must leave the screen open.
        tap(choose, R.id.titleRightLayout);
        assertFalse(choose.isFinishing());
        Screen.tapText(choose.findViewById(R.id.recyclerView), "Fair team");
        Screen.tapText(choose.findViewById(R.id.recyclerView), "Expo crew");
        // With two groups checked, confirming closes the screen and sets the result.
        tap(choose, R.id.titleRightLayout);
        assertTrue(choose.isFinishing());
        List<GroupEntity> picked = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("groupList");
        List<String> ids = new ArrayList<>();
        picked.forEach(g -> ids.add(g.groupId));
        // The picked groups come back in list order, Fair team then Expo crew, and Board is left
        // out.
        assertEquals(Arrays.asList(fair, expo), ids);
    }
}
