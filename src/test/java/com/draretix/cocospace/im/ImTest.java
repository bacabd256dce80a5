/*
 * Drives the app's IM client under Robolectric against a StandInServer started for each test,
 * covering IM login, offline sync, real-time receive and send, group commands, kick-out, logout
 * and reconnect. Most tests log in through appLogsIn, which fetches the IM token, calls initIm and
 * startChat, and blocks until the server lists the uid as online; a Peer then plays the other
 * party over its own socket. setUp registers the test on the default EventBus, so onEvent collects
 * every MessageEvent into events for tests to poll. tearDown unregisters it, logs out and closes
 * the IM connection so the next test starts offline.
 */
package com.draretix.cocospace.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.LoginByPwdActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.push.service.PushModel;
import com.draretix.cocospace.utils.SpUtilManager;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.protocol.LiMRecvMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ImArea;
import standin.StandInServer;

/** The IM session: J-IM-01, 02, 16, 38, 39, 40, 43, 45. The second party is an account the test drives over the stand-in's socket. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * Counter shared by every test in the JVM so each newPhone call gives a distinct number: the
     * first call yields "1390000" + 7001 = 13900007001, the next 13900007002.
     */
    private static final AtomicInteger phones = new AtomicInteger(7000);
    private StandInServer server;
    /**
     * Copy-on-write so the test thread can stream over the list inside waitFor while events are
     * added from whichever thread posts them.
     */
    private final List<MessageEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = StandIn.start();
        DranoNorIm.getInstance().setDebug(true);
        // Registered after the server starts and before any login, so no MessageEvent raised
        // during appLogsIn is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clears the app login and then drops the IM connection; otherwise a later test would
        // inherit this session and its uid.
        Token.logout();
        DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(RuntimeEnvironment.getApplication());
    }

    private static String newPhone() {
        return "1390000" + phones.incrementAndGet();
    }

    /** Logs the app in, then takes the login screens' IM steps (IM token, initIm, startChat) and waits until the session is open. */
    private String appLogsIn() {
        return appLogsIn(newPhone());
    }

    private String appLogsIn(String phone) {
        String uid = StandIn.loginAs(phone).get("uid").getAsString();
        boolean[] got = {false};
        // The callback ignores code and msg, so waitFor only ensures the token request finished
        // before initIm runs; a failed fetch shows up later as the uid never coming online.
        DranoNorModel.getInstance().getImToken((code, msg) -> got[0] = true);
        StandIn.waitFor(() -> got[0]);
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        // Online state is read on the server side, which is the signal every login wait here
        // relies on.
        StandIn.waitFor(() -> server.im.online.containsKey(uid));
        return uid;
    }

    /**
     * Linear scan of the local conversation list; it returns null while no conversation exists
     * yet, which the waitFor callers treat as not ready.
     */
    private LiMUIConversationMsg conversation(String channelId) {
        for (LiMUIConversationMsg c : DranoNorIm.getInstance().getLiMChatManager().queryConverMsgList()) {
            if (c.liMMsg.channel_id.equals(channelId)) {
                return c;
            }
        }
        return null;
    }

    /** J-IM-01: logging in with the password opens the IM session with the token the stand-in issued. */
    @Test
    public void jIm01_loginOpensImSession() {
        String phone = newPhone();
        JsonObject user = server.user.createUser(phone);
        user.addProperty("password", "secret1");
        // setup runs create, start and resume, so the views below are laid out before text is
        // typed and the button is clicked.
        LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountEt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdEt)).setText("secret1");
        login.findViewById(R.id.sureBtn).performClick();
        String uid = user.get("uid").getAsString();
        StandIn.waitFor(() -> server.im.online.containsKey(uid));
        // The token the client holds must be exactly the one the server issued for this uid.
        assertEquals(server.imTokens.get(uid), Token.getImToken());
        assertTrue(login.isFinishing());
    }

    /** J-IM-01: an IM token the stand-in did not issue (or replaced) is refused; the app stays offline. */
    @Test
    public void jIm01_unknownImTokenIsRefused() {
        String uid = StandIn.loginAs(newPhone()).get("uid").getAsString();
        // Overwrites the saved IM token after a real login, so only the IM handshake carries a
        // wrong token.
        SpUtilManager.saveImToken("im-forged");
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        // Advances 1.5 s of simulated main-looper time, then waits 1.5 s of real time for socket
        // threads, so a connect attempt has had its chance before the negative check.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        sleep(1500);
        assertFalse(server.im.online.containsKey(uid));
    }

    /** J-IM-02: messages sent while the app was away are pulled at start, stored, and acknowledged. */
    @Test
    public void jIm02_syncPullsOfflineMessagesAndAcks() throws Exception {
        String phone = newPhone();
        // The user exists on the server, but the app has not logged in yet, so the two texts below
        // can only reach it through sync.
        String uid = server.user.createUser(phone).get("uid").getAsString();
        Peer peer = new Peer(server, newPhone());
        peer.sendText(uid, "are you there?");
        peer.sendText(uid, "call me back");
        appLogsIn(phone);
        StandIn.waitFor(() -> conversation(peer.uid) != null && conversation(peer.uid).unread_count == 2);
        // Channel type 1 is a personal chat; the assertion expects history in send order, so index
        // 1 is the later text.
        List<LiMMsg> history = DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 16);
        assertEquals("call me back", new JSONObject(history.get(1).content).getString("content"));
        // the next round (500 ms later) finds nothing more and acknowledges the last seq
        StandIn.waitFor(() -> {
            // Each poll advances the looper 500 ms so the client's timed sync round can run; the
            // loop ends when the server's recorded ack equals the seq of the last message.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return server.im.syncAcked.get(uid) != null && server.im.syncAcked.get(uid) == history.get(1).message_seq;
        });
        peer.close();
    }

    /** J-IM-16: a message arriving on the socket is stored, raised to the listeners, and acknowledged; the sender's name is fetched. */
    @Test
    public void jIm16_receivesInRealTime() throws Exception {
        String uid = appLogsIn();
        Peer peer = new Peer(server, newPhone());
        peer.sendText(uid, "hello in real time");
        // lim_new_msg is the event name the client posts for an incoming message.
        StandIn.waitFor(() -> events.stream().anyMatch(e -> "lim_new_msg".equals(e.getMessage())));
        LiMUIConversationMsg c = conversation(peer.uid);
        assertEquals(1, c.unread_count);
        assertEquals("hello in real time", new JSONObject(c.liMMsg.content).getString("content"));
        // The server keys delivery acks as uid/message_id.
        StandIn.waitFor(() -> server.im.delivered.contains(uid + "/" + c.liMMsg.message_id));
        // The channel row exists only after the client fetches the sender's profile, so it is
        // awaited before its name is compared.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(peer.uid, (byte) 1) != null);
        assertEquals(peer.user.get("nickName").getAsString(), DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(peer.uid, (byte) 1).channel_name);
        peer.close();
    }

    /** J-IM-16: what the app sends is acknowledged (status 1, server seq) and reaches the other party. */
    @Test
    public void jIm16_sentMessageIsAckedAndDelivered() throws Exception {
        String uid = appLogsIn();
        Peer peer = new Peer(server, newPhone());
        LiMMsg[] sent = {null};
        send(peer.uid, (byte) 1, "hi from the app", msg -> sent[0] = msg);
        // Blocks for up to 10 s until the server relays the message to the peer; the packet's
        // channelID is the sender, here the app's uid.
        LiMRecvMsg recv = peer.next(LiMRecvMsg.class);
        assertEquals(uid, recv.channelID);
        assertEquals("hi from the app", JsonParser.parseString(recv.payload).getAsJsonObject().get("content").getAsString());
        // Status 1 marks a send the server acknowledged; its message_seq must then match the seq
        // the peer received.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 1).get(0).status == 1);
        assertEquals(recv.messageSeq, DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 1).get(0).message_seq);
        peer.close();
    }

    /** J-IM-16: a send the server refuses (a group the user is not in) is marked failed. */
    @Test
    public void jIm16_refusedSendIsMarkedFailed() {
        appLogsIn();
        // Channel type 2 is a group; the server knows no group with this id, so it refuses the
        // send.
        send("no-such-group", (byte) 2, "anyone?", msg -> { });
        // Status 2 marks a failed send, posted as send_msg_status with the LiMMsg as data.
        StandIn.waitFor(() -> events.stream().anyMatch(e -> "send_msg_status".equals(e.getMessage()) && ((LiMMsg) e.getData()).status == 2));
        assertEquals(2, DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs("no-such-group", (byte) 2, 0, 1).get(0).status);
    }

    /** J-IM-38: a group created with the app's user arrives as a 1001 command; the app fetches the group into its local store. */
    @Test
    public void jIm38_groupCommandRefreshesLocalChannel() throws Exception {
        String uid = appLogsIn();
        Peer peer = new Peer(server, newPhone());
        // The peer creates the group over HTTP, naming the app's uid as member; the app hears of
        // it only through its socket.
        JsonObject group = JsonParser.parseString(peer.http("POST", "tools/lmim/group/save",
                "{\"groupName\":\"Trade fair team\",\"members\":\"" + uid + "\"}")).getAsJsonObject().getAsJsonObject("data");
        String groupId = group.get("groupId").getAsString();
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(groupId, (byte) 2) != null
                && "Trade fair team".equals(DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(groupId, (byte) 2).channel_name));
        // Two members: the creating peer and the app's user.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupId, (byte) 2).size() == 2);
        peer.close();
    }

    /** J-IM-39: logging in on another device kicks the app to the login screen, logged out. */
    @Test
    public void jIm39_secondLoginKicks() throws Exception {
        String uid = appLogsIn();
        Robolectric.buildActivity(TabActivity.class).setup();
        // A Peer built from the same user record logs in as the same uid, acting as a second
        // device.
        Peer otherDevice = new Peer(server, server.users.get(uid));
        assertEquals(uid, otherDevice.uid);
        Intent[] login = {null};
        // getNextStartedActivity consumes each intent, so the first LoginByVerifActivity seen is
        // kept in login[0] across polls.
        StandIn.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && LoginByVerifActivity.class.getName().equals(next.getComponent().getClassName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        assertFalse(Token.isLogin());
        // The server still holds a session for the uid, the one the other device opened.
        assertNotNull(server.im.online.get(uid));
        otherDevice.close();
    }

    /** J-IM-40: logging out unregisters the push device and leaves IM; later messages wait on the server for the next sync. */
    @Test
    public void jIm40_logoutLeavesIm() throws Exception {
        String uid = appLogsIn();
        int[] code = {0};
        // Registers a made-up id; code stays 0 until the callback runs, so any non-zero result
        // ends the wait.
        PushModel.getInstance().registerDevice("reg-" + uid, "vivo", (c, m) -> code[0] = c);
        StandIn.waitFor(() -> code[0] != 0);
        assertEquals("reg-" + uid, server.im.devices.get(uid));
        // Reset so the next wait sees the unregister callback rather than the register one.
        code[0] = 0;
        // Logout and IM disconnect run inside the callback, only after the unregister request has
        // answered.
        PushModel.getInstance().unRegisterDevice((c, m) -> {
            code[0] = c;
            Token.logout();
            DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(MyApplication.getAppContext());
        });
        StandIn.waitFor(() -> code[0] != 0 && !server.im.online.containsKey(uid));
        assertNull(server.im.devices.get(uid));
        Peer peer = new Peer(server, newPhone());
        peer.sendText(uid, "still there?");
        // Half a second for the server to attempt delivery; no uid/ entry in delivered shows the
        // message was held back.
        sleep(500);
        assertTrue(server.im.delivered.stream().noneMatch(d -> d.startsWith(uid + "/")));
        peer.close();
    }

    /** J-IM-43: the unread total goes to the server as it changes. */
    @Test
    public void jIm43_unreadTotalReported() throws Exception {
        String uid = appLogsIn();
        Peer peer = new Peer(server, newPhone());
        peer.sendText(uid, "one");
        peer.sendText(uid, "two");
        // The server's unread figure for the uid must reach 2 once both texts are counted.
        StandIn.waitFor(() -> Integer.valueOf(2).equals(server.im.unread.get(uid)));
        peer.close();
    }

    /** J-IM-45: a dropped connection is reopened; without network the app waits, and reconnects when the network returns. */
    @Test
    public void jIm45_reconnectsAfterDropAndNetworkLoss() {
        String uid = appLogsIn();
        ImArea.Session first = server.im.online.get(uid);
        // Closing the server-side session drops the socket; the client must come back with a new
        // Session object, which is checked by identity.
        first.close();
        StandIn.waitFor(() -> server.im.online.containsKey(uid) && server.im.online.get(uid) != first);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Robolectric's ConnectivityManager shadow now reports no active network before the
        // session is dropped again.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.im.online.get(uid).close();
        // Real and simulated time both pass, so any reconnect attempt would already have run.
        sleep(1500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(server.im.online.containsKey(uid));
        // Restoring the saved NetworkInfo lets the client reconnect; each poll advances the looper
        // one second.
        shadowOf(cm).setActiveNetworkInfo(network);
        StandIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return server.im.online.containsKey(uid);
        });
    }

    /**
     * Builds a text model and a session for the given channel id and type and hands both to the
     * app's send path; onStored receives the LiMMsg given to the callback, and the last argument
     * is passed as null.
     */
    private void send(String channelId, byte type, String text, java.util.function.Consumer<LiMMsg> onStored) {
        TextMsgModel model = new TextMsgModel();
        model.content = text;
        LiMSessionModel session = new LiMSessionModel();
        session.session_id = channelId;
        session.session_type = type;
        DranoNorSendMsgUtils.getInstance().sendMessage(model, session, onStored::accept, null);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause and an interrupt fails the test.
            throw new IllegalStateException(e);
        }
    }
}
