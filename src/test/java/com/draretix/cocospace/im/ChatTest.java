/*
 * Robolectric tests of the chat screen against a server from StandIn.start and a Peer, a second
 * account that sends and receives IM messages. Each test logs the app in through appLogsIn, which
 * fetches an IM token, starts the IM connection and waits until the server lists the user as
 * online. It then opens ChatActivity with the extras DranoNorImUtils.startChat uses, acts through
 * the views, and reads back what the peer received, what the server holds and what the app's local
 * message store holds. Every chat opened through chat() is kept in chats, so tearDown can destroy
 * it before closing the peer and logging the app out of both its token and its IM connection. The
 * list scrolls through delayed posts, so the helpers run the main looper (settle) after each
 * scroll.
 */
package com.draretix.cocospace.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.ChatAdapter;
import com.draretix.cocospace.limaoim.entity.UIChatMsgEntity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.view.imagewatcher.ImageWatcher;
import com.draretix.cocospace.limaoim.group.ChooseAtGroupMemberActivity;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.notes.NoteDetailActivity;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.user.card.MyCardActivity;
import com.draretix.cocospace.view.AtEdittext;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMRecvMsg;
import com.draretix.cocospace.limaoim.audio.Player;
import com.draretix.cocospace.limaoim.face.audio.AudioFaceManager;
import com.draretix.cocospace.limaoim.fragment.StickerFrag;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;
import com.google.gson.JsonParser;

import com.draretix.cocospace.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** The chat screen: history, sending and what is done with a sent message (J-IM-11 ... 23, 36, 37). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChatTest {
    /**
     * One counter for the whole class; each newPhone call takes the next value, so the phones run
     * 13800008001, 13800008002 and so on, unique within a run.
     */
    private static final AtomicInteger phones = new AtomicInteger(8000);
    /**
     * A new server from setUp for each test.
     */
    private StandInServer server;
    /**
     * The logged-in user's uid, set by appLogsIn and used as the channel the peer writes to.
     */
    private String uid;
    /**
     * The other party, made in setUp with its own new phone and closed in tearDown.
     */
    private Peer peer;
    /**
     * The controllers of every chat opened through chat(), so tearDown can run each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        peer = new Peer(server, newPhone());
    }

    @After
    public void tearDown() throws Exception {
        // an open chat stays subscribed to the app's events and would act on the next test's messages
        chats.forEach(c -> c.pause().stop().destroy());
        // The screens are destroyed first, then the peer is closed.
        peer.close();
        // Token.logout and logoutChat undo the two halves of appLogsIn: the HTTP token and the IM
        // connection.
        Token.logout();
        DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(RuntimeEnvironment.getApplication());
    }

    private static String newPhone() {
        // String concatenation, not addition: 1380000 followed by the counter, for example
        // 13800008001.
        return "1380000" + phones.incrementAndGet();
    }

    /** Logs the app in and opens its IM session as the login screens do. */
    private void appLogsIn(String phone) {
        // The uid is kept in the field because the peer addresses its messages to it.
        uid = StandIn.loginAs(phone).get("uid").getAsString();
        boolean[] got = {false};
        // getImToken answers through a callback; the one-element array lets the lambda set the
        // flag and the wait watch it, whatever the result code.
        DranoNorModel.getInstance().getImToken((code, msg) -> got[0] = true);
        StandIn.waitFor(() -> got[0]);
        // initIm and startChat come only after the token callback has fired, since the connection
        // needs that token.
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        // The server's online map confirms the IM connection is up before any message is sent or
        // awaited.
        StandIn.waitFor(() -> server.im.online.containsKey(uid));
    }

    /** Opens the chat with the intent DranoNorImUtils.startChat builds (and the conversation list's unread count). */
    private ChatActivity openChat(String channelId, int channelType, int unread) {
        // The channel type goes in as a byte; these tests use 1 for the direct chat with a peer
        // and 2 for groups.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", (byte) channelType);
        // The unread extra is added only when positive, so unread 0 opens the chat with no unread
        // extra at all.
        if (unread > 0) {
            intent.putExtra("unReadCount", unread);
        }
        ChatActivity chat = chat(intent);
        // An always-true wait lets the pending work and the screen's first loads run once before
        // the test acts.
        StandIn.waitFor(() -> true);
        return chat;
    }

    private ChatActivity chat(Intent intent) {
        // setup() takes the screen through create, start and resume, so it is visible and loading
        // when returned.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        chats.add(controller);
        return controller.get();
    }

    /** Runs the main looper past the list's delayed scrolls. */
    private static void settle() {
        // 300 ms of main-looper time lets the list's posted scrolls run; texts read before that
        // may still show the old range.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** How many shown views under the view have this id. */
    private static int count(View v, int id) {
        // A view counts only when it is shown, so hidden copies of the same layout are skipped;
        // the recursion then adds the matches of every child.
        int n = v.getId() == id && v.isShown() ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) v).getChildAt(i), id);
            }
        }
        return n;
    }

    private static void top(ChatActivity chat) {
        // scrollToPosition only asks for the scroll; settle runs the looper so the list lays out
        // the new range before it is read.
        list(chat).scrollToPosition(0);
        settle();
    }

    private static void bottom(ChatActivity chat) {
        // The newest message is the last adapter item, so bottom brings it into view.
        list(chat).scrollToPosition(list(chat).getAdapter().getItemCount() - 1);
        settle();
    }

    private static RecyclerView list(ChatActivity chat) {
        return chat.findViewById(R.id.recyclerView);
    }

    private static String shown(ChatActivity chat) {
        // Only the texts of laid-out rows are returned, so callers scroll with top or bottom
        // first.
        return Screen.texts(list(chat));
    }

    /** J-IM-11: history opens with the newest page, separators between messages 5 minutes apart, a banner over many unread, older pages on pull. */
    @Test
    public void jIm11_historyPagedWithSeparatorsAndUnreadBanner() throws Exception {
        String phone = newPhone();
        // The user is created on the server but not yet logged in, so the 20 messages wait on the
        // server until the app connects.
        String me = server.user.createUser(phone).get("uid").getAsString();
        for (int i = 1; i <= 20; i++) {
            // Twenty texts, note 1 to note 20, from the peer to this user.
            peer.sendText(me, "note " + i);
        }
        // the first half was sent an hour ago
        long now = System.currentTimeMillis() / 1000;
        // The timestamps are changed while holding the message list's own lock.
        synchronized (server.im.messages) {
            for (JsonObject m : server.im.messages) {
                String text = m.get("payload").getAsString();
                // The payload is a JSON string, so the regex needs the closing quote right after
                // the number: note 1 to note 10 match, while note 12 fails because the digit group
                // allows only 1-9 or 10 before the quote.
                if (m.get("from_uid").getAsString().equals(peer.uid) && text.matches(".*note ([1-9]|10)\".*")) {
                    // Moving these ten an hour back leaves a gap of more than 5 minutes between
                    // note 10 and note 11, which is where a time separator must show.
                    m.addProperty("timestamp", now - 3600);
                }
            }
        }
        appLogsIn(phone);
        // After login the app syncs the history; all 20 must be in the local store before the
        // screen opens.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 30).size() == 20);
        // Opened with an unread count of 20, as the conversation list would pass it.
        ChatActivity chat = openChat(peer.uid, 1, 20);
        settle();
        // In a direct chat the title is the peer's nick name.
        assertEquals(peer.user.get("nickName").getAsString(), ((TextView) chat.findViewById(R.id.titleCenterTv)).getText().toString());
        bottom(chat);
        // shown is a list-style string, so the last row on screen is note 20 followed by the
        // closing bracket.
        assertTrue(shown(chat), shown(chat).endsWith("note 20]"));
        // 20 unread: a banner over the 16 shown; tapping it loads the rest of them under a marker
        assertEquals(View.VISIBLE, chat.findViewById(R.id.unreadMsgTopLayout).getVisibility());
        assertEquals("20 unread messages", ((TextView) chat.findViewById(R.id.unreadMsgTopCountTv)).getText().toString());
        // Tapping the banner loads the unread messages that are not on the first page.
        chat.findViewById(R.id.unreadMsgTopLayout).performClick();
        settle();
        top(chat);
        // now is in seconds, so now * 1000 gives the milliseconds TimeUtils takes; the separator
        // is built by the app's own formatter, so the expected text matches the screen's format.
        assertTrue(shown(chat), shown(chat).startsWith("[note 1, note 2, note 3, note 4, note 5, note 6, note 7, note 8, note 9, note 10, " + TimeUtils.getInstance().getTimeString(now * 1000) + ", note 11"));
        // pulling down loads the older page
        ((SmartRefreshLayout) chat.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        top(chat);
        // After the pull the list still starts with note 1, the oldest of the 20.
        assertTrue(shown(chat), shown(chat).startsWith("[note 1, note 2, note 3"));
    }

    /** The sent bubble's text view holding this text. */
    private static TextView bubble(ChatActivity chat, String text) {
        // Scrolls to the end first, because Screen.find sees only laid-out rows and the wanted
        // bubble is the newest one.
        bottom(chat);
        TextView v = Screen.find(list(chat), text);
        // On failure the message includes the shown texts.
        assertNotNull(text + " not in " + shown(chat), v);
        return v;
    }

    /** J-IM-12: text with an emoji and a link is sent from the input; the bubble draws both, the other party receives the text. */
    @Test
    public void jIm12_sendTextWithEmojiAndLink() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        AtEdittext input = chat.findViewById(R.id.editText);
        input.setText("hi [Emoji1] see www.example.com");
        chat.findViewById(R.id.sendIv).performClick();
        // nextPayload returns the payload of the next message the peer received, so the send is
        // checked on the receiving side first.
        JsonObject got = peer.nextPayload();
        assertEquals(1, got.get("type").getAsInt());
        assertEquals("hi [Emoji1] see www.example.com", got.get("content").getAsString());
        // The input is emptied once the message is sent.
        assertEquals("", input.getText().toString());
        // getHistoryMsgs with offset 0 and limit 1 returns the newest stored message; status 1 is
        // the state these tests wait for after a send goes through.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 1).get(0).status == 1);
        settle();
        Spanned shown = (Spanned) bubble(chat, "see www.example.com").getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals("http://www.example.com", shown.getSpans(0, shown.length(), URLSpan.class)[0].getURL());
        // an empty input sends nothing
        int before = server.im.messages.size();
        chat.findViewById(R.id.sendIv).performClick();
        settle();
        assertEquals(before, server.im.messages.size());
    }

    /** J-IM-12: in a group, "@" typed at the end opens the member picker; @all picked there goes out as a mention of everyone. */
    @Test
    public void jIm12_sendMentionInGroup() throws Exception {
        appLogsIn(newPhone());
        String groupId = group("Fair team");
        ChatActivity chat = openChat(groupId, 2, 0);
        // Two members, the app's user and the peer; the picker lists the members stored in the
        // app.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupId, (byte) 2).size() == 2);
        AtEdittext input = chat.findViewById(R.id.editText);
        input.setText("hello ");
        // The cursor is moved to the end, so the appended @ lands at the end of the text, the case
        // that opens the picker.
        input.setSelection(input.length());
        input.getText().append("@");
        // The picker is started for a result; the shadow hands back its intent so the same request
        // can be answered.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAtGroupMemberActivity.class.getName(), picker.getComponent().getClassName());
        // the picker lists the other member; its header mentions everyone
        ChooseAtGroupMemberActivity choose = Robolectric.buildActivity(ChooseAtGroupMemberActivity.class, picker).setup().get();
        // settle lets the picker load its members before the name is looked for.
        settle();
        View decor = choose.getWindow().getDecorView();
        assertNotNull(Screen.find(decor, peer.user.get("nickName").getAsString()));
        Screen.tapText(decor, "All");
        assertTrue(choose.isFinishing());
        // Delivers the picker's result code and intent to the chat, as returning from it would.
        shadowOf(chat).receiveResult(picker, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        chat.findViewById(R.id.sendIv).performClick();
        JsonObject got = peer.nextPayload();
        // The @All inserted by the picker follows hello with a trailing space.
        assertEquals("hello @All ", got.get("content").getAsString());
        // mention.all set to 1 marks everyone.
        assertEquals(1, got.getAsJsonObject("mention").get("all").getAsInt());
    }

    /** Long-presses the bubble showing the text and taps this item of the menu that pops up. */
    private static void menu(ChatActivity chat, String text, String item) throws Exception {
        // The long press opens the popup menu; settle lets it show before its window is looked
        // for.
        bubble(chat, text).performLongClick();
        settle();
        // The popup lives in its own window, outside the activity's decor; WindowManagerGlobal's
        // mViews, read by reflection, holds the root view of every window.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // The list is copied before tapping; its last root is the most recently added window, the
        // popup.
        List<View> roots = new ArrayList<>((List<View>) views.get(global));
        Screen.tapText(roots.get(roots.size() - 1), item);
        settle();
    }

    /** The app's copy of the last message of the chat. */
    private LiMMsg last(String channelId, int type) {
        // Offset 0 and limit 1 give the newest stored message, or null when the chat has none, as
        // after a delete.
        List<LiMMsg> msgs = DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(channelId, (byte) type, 0, 1);
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    private void typeAndSend(ChatActivity chat, String text) {
        ((AtEdittext) chat.findViewById(R.id.editText)).setText(text);
        chat.findViewById(R.id.sendIv).performClick();
        // Returns only once the newest stored message has status 1 and the list has settled.
        StandIn.waitFor(() -> last(peer.uid, 1) != null && last(peer.uid, 1).status == 1);
        settle();
    }

    /** J-IM-19: the app withdraws its message: it goes from the chat, from the stand-in, and the other party gets the 1006 naming it. */
    @Test
    public void jIm19_withdrawReachesThePeer() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        typeAndSend(chat, "sent by mistake");
        // The peer must receive the text first, so the message has a server id before it is
        // withdrawn.
        assertEquals("sent by mistake", peer.nextPayload().get("content").getAsString());
        // The id is read from the app's store and later matched against the 1006 notice.
        String messageId = last(peer.uid, 1).message_id;
        menu(chat, "sent by mistake", "Withdraw");
        StandIn.waitFor(() -> !shown(chat).contains("sent by mistake"));
        JsonObject notice = null;
        // Polls the peer's received queue for up to 10 s each time, skipping anything that is not
        // a receive or not type 1006; the loop ends at the first 1006 or when a poll times out
        // with null.
        for (LiMBaseMsg m; notice == null && (m = peer.received.poll(10, TimeUnit.SECONDS)) != null; ) {
            // The payload of each receive is a JSON string, parsed to read its type.
            JsonObject p = m instanceof LiMRecvMsg ? JsonParser.parseString(((LiMRecvMsg) m).payload).getAsJsonObject() : null;
            notice = p != null && p.get("type").getAsInt() == 1006 ? p : null;
        }
        assertNotNull(notice);
        assertEquals(messageId, notice.get("message_id").getAsString());
        // The app's own store must no longer hold the message id.
        assertTrue(DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 10).stream().noneMatch(m -> messageId.equals(m.message_id)));
        // gone from the server for both
        assertFalse(Peer.synced(server, peer.token).contains(messageId));
        assertFalse(Peer.synced(server, Token.getToken()).contains(messageId));
    }

    /** J-IM-19: the other party withdraws: its 1006 removes the message from the open chat and from the app's store (by message_id). */
    @Test
    public void jIm19_peerWithdrawRemovesMessage() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        peer.sendText(uid, "please forget this");
        StandIn.waitFor(() -> shown(chat).contains("please forget this"));
        String messageId = last(peer.uid, 1).message_id;
        // The peer calls the server's delete on its channel with the app's user, with rollback 1
        // and the message id, as a withdraw.
        peer.http("POST", "tools/im/message/delete", "{\"channel_id\":\"" + uid + "\",\"channel_type\":1,\"rollback\":1,\"message_ids\":[\"" + messageId + "\"]}");
        StandIn.waitFor(() -> !shown(chat).contains("please forget this"));
        // The message is removed from the app's store as well as from the open list.
        assertTrue(DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 10).stream().noneMatch(m -> messageId.equals(m.message_id)));
    }

    /** J-IM-19: copy puts the text on the clipboard; delete removes the message for the app's user only. */
    @Test
    public void jIm19_copyAndDelete() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        peer.sendText(uid, "meet at booth 12");
        StandIn.waitFor(() -> shown(chat).contains("meet at booth 12"));
        menu(chat, "meet at booth 12", "Copy");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the copied text.
        assertEquals("meet at booth 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String messageId = last(peer.uid, 1).message_id;
        menu(chat, "meet at booth 12", "Delete");
        StandIn.waitFor(() -> !shown(chat).contains("meet at booth 12"));
        // null because the deleted message was the only one in this chat.
        assertNull(last(peer.uid, 1));
        // gone for the app's user only
        assertFalse(Peer.synced(server, Token.getToken()).contains(messageId));
        // Still synced for the peer: a delete acts only for the app's user, unlike a withdraw.
        assertTrue(Peer.synced(server, peer.token).contains(messageId));
    }

    /** A picture in the device's Pictures folder, where the gallery picker looks. */
    private static File picture(int width, int height) throws Exception {
        // The public Pictures folder, created if missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // nanoTime in the name keeps each call's file apart.
        File file = new File(dir, "chat-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank width-by-height PNG; the sent message must carry these pixel sizes.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the file in the gallery picker the screen opened and hands the choice back to the screen. */
    private static void pick(Activity screen, File file) {
        // The screen opened the picker for a result; its intent builds the picker here.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, open).setup().get();
        // The picker's list is the second child of the first child of its content view.
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < rows.getCount(); i++) {
            // A row is clicked only when its item equals the file's absolute path, so a path that
            // matches no row, such as none, leaves nothing picked.
            if (rows.getItemAtPosition(i).equals(file.getAbsolutePath())) {
                rows.performItemClick(null, i, i);
            }
        }
        // Tapping OK finishes the picker, and its result is then handed to the screen.
        Screen.tapText(picker.findViewById(android.R.id.content), "OK");
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** J-IM-13: a picture picked in the gallery is shown at once, uploaded to common/upload, and reaches the other party with its url and size. */
    @Test
    public void jIm13_sendPicture() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        File file = picture(40, 30);
        chat.findViewById(R.id.imageIv).performClick();
        pick(chat, file);
        JsonObject got = peer.nextPayload();
        // Type 2 is the picture payload this test expects.
        assertEquals(2, got.get("type").getAsInt());
        assertEquals(40, got.get("width").getAsInt());
        assertEquals(30, got.get("height").getAsInt());
        String url = got.get("url").getAsString();
        // The server keeps uploads by file name, the part of the url after the last slash.
        assertTrue(url, server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        StandIn.waitFor(() -> last(peer.uid, 1).status == 1);
        bottom(chat);
        // The newest row shows its image view.
        assertEquals(View.VISIBLE, list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.imageView).getVisibility());
        // a picker left with nothing picked sends nothing
        int rows = list(chat).getAdapter().getItemCount();
        chat.findViewById(R.id.imageIv).performClick();
        pick(chat, new File("none"));
        settle();
        assertEquals(rows, list(chat).getAdapter().getItemCount());
    }

    /** J-IM-21: a message the server refused shows the fail icon; tapping it sends the message again as a new bubble at the bottom. */
    @Test
    public void jIm21_resendFailedMessage() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        // the other account is away for a moment: the stand-in refuses messages to it
        JsonObject away = server.users.remove(peer.uid);
        ((AtEdittext) chat.findViewById(R.id.editText)).setText("are you still there");
        chat.findViewById(R.id.sendIv).performClick();
        // status 2 is the failed state, shown with the fail icon.
        StandIn.waitFor(() -> last(peer.uid, 1) != null && last(peer.uid, 1).status == 2);
        bottom(chat);
        View failed = list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.sendStatusIv);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // The failed copy's client_seq, compared later to show that the resend is a new message.
        long failedSeq = last(peer.uid, 1).client_seq;
        // Put back before the tap, so the resend can be accepted.
        server.users.put(peer.uid, away);
        failed.performClick();
        assertEquals("are you still there", peer.nextPayload().get("content").getAsString());
        StandIn.waitFor(() -> last(peer.uid, 1).status == 1);
        List<LiMMsg> stored = DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 10);
        // One stored message only: the failed copy is replaced, not kept next to the new one.
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).client_seq != failedSeq);
        bottom(chat);
        // split with limit -1 keeps trailing empty parts, so the piece count minus one counts the
        // occurrences: one occurrence gives two pieces and a count of 1.
        assertEquals(1, Screen.texts(list(chat)).split("are you still there", -1).length - 1);
        // The newest row no longer shows the fail icon.
        assertEquals(View.GONE, list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.sendStatusIv).getVisibility());
    }

    /** J-IM-15: the sticker packs the stand-in serves become a tab of the emoji panel; a tapped sticker goes out as a GIF message with its url. */
    @Test
    public void jIm15_sendSticker() throws Exception {
        appLogsIn(newPhone());
        // the first chat fetches the packs, the next one shows them
        chat(new Intent().putExtra("channelId", peer.uid).putExtra("channelType", (byte) 1)).finish();
        // The packs are kept in shared preferences under stickers_json, where the next chat reads
        // them.
        StandIn.waitFor(() -> !SharedPreferencesUtil.getInstance().getSP("stickers_json").isEmpty());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        chat.findViewById(R.id.action_show_emoji_panel).performClick();
        settle();
        ViewPager pages = chat.findViewById(R.id.viewPage);
        // Two pages in the panel: the emoji page and the served pack.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        settle();
        RecyclerView grid = null;
        // The pager's pages are fragments, so the sticker grid is found through the fragment
        // manager; only a StickerFrag with a view has been laid out.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerFrag && f.getView() != null) {
                grid = f.getView().findViewById(R.id.recyclerView);
            }
        }
        // The served pack has three stickers; the one at index 1 is tapped.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        JsonObject got = peer.nextPayload();
        assertEquals(3, got.get("type").getAsInt());
        // The url is the path the server serves the GIF under, and its stickers map holds that
        // key.
        assertEquals("/cocos/nod.gif", got.get("url").getAsString());
        assertTrue(server.im.stickers.containsKey(got.get("url").getAsString()));
        StandIn.waitFor(() -> last(peer.uid, 1).status == 1);
    }

    private static void touch(View v, int action) {
        // Down time 0 and event time now; the touch lands in the view's centre with no meta state.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // The event came from MotionEvent's pool through obtain, so it is handed back after use.
        e.recycle();
    }

    /** J-IM-14: holding the talk button records (the test speaks into the recorder's file), releasing after 2 s sends the voice: uploaded, then to the other party with its length. */
    @Test
    public void jIm14_sendVoice() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        chat.findViewById(R.id.audioIv).performClick();
        settle();
        View talk = chat.findViewById(R.id.sendAudioBtn);
        // The audio icon swaps the text input for the talk button.
        assertTrue(talk.isShown());
        touch(talk, MotionEvent.ACTION_DOWN);
        settle();
        // recode_view is the recording indicator, shown while the button is held.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recode_view).getVisibility());
        // the microphone: Robolectric's MediaRecorder records nothing
        byte[] voice = "#!AMR\n voice of the test".getBytes(StandardCharsets.UTF_8);
        // The bytes go where AudioFaceManager says the recorder writes, so the upload sends
        // exactly these.
        Files.write(new File(AudioFaceManager.getRecorderPath()).toPath(), voice);
        long start = System.currentTimeMillis() / 1000;
        // Real time is waited, not looper time; whole seconds are compared, so the loop ends when
        // the seconds count has moved by 3, for example started at 10.999 s and ended at 13.0 s, a
        // little over 2 s.
        while (System.currentTimeMillis() / 1000 - start < 3) {
            Thread.sleep(100);
        }
        touch(talk, MotionEvent.ACTION_UP);
        JsonObject got = peer.nextPayload();
        assertEquals(4, got.get("type").getAsInt());
        // timeTrad holds the length in seconds, at least 2 since more than 2 s passed.
        assertTrue(got.get("timeTrad").getAsInt() >= 2);
        String url = got.get("url").getAsString();
        // The uploaded file, found by the name after the url's last slash, holds exactly the
        // written bytes.
        assertArrayEquals(voice, server.files.get(url.substring(url.lastIndexOf('/') + 1)));
        StandIn.waitFor(() -> last(peer.uid, 1).status == 1);
        // The indicator hides once the voice is sent.
        assertEquals(View.GONE, chat.findViewById(R.id.recode_view).getVisibility());
    }

    /** J-IM-14: a voice whose recording is gone by the time it is sent fails to upload: the message ends as failed, not sending. */
    @Test
    public void jIm14_voiceWithoutRecordingFails() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        chat.findViewById(R.id.audioIv).performClick();
        settle();
        View talk = chat.findViewById(R.id.sendAudioBtn);
        touch(talk, MotionEvent.ACTION_DOWN);
        settle();
        // The recording file is deleted while the button is held, so there is nothing to upload on
        // release.
        new File(AudioFaceManager.getRecorderPath()).delete();
        long start = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 - start < 3) {
            Thread.sleep(100);
        }
        touch(talk, MotionEvent.ACTION_UP);
        // status 2, failed, as opposed to still sending.
        StandIn.waitFor(() -> last(peer.uid, 1) != null && last(peer.uid, 1).status == 2);
        // and so does its row in the chat
        List<UIChatMsgEntity> rows = ((ChatAdapter) list(chat).getAdapter()).getData();
        assertEquals(2, rows.get(rows.size() - 1).liMMsg.status);
    }

    /** J-IM-17: a received voice shows its length and an unread dot; a tap downloads it, plays it and marks it read. */
    @Test
    public void jIm17_playVoice() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        byte[] voice = "#!AMR\n hello from the peer".getBytes(StandardCharsets.UTF_8);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 4);
        payload.addProperty("timeTrad", 3);
        // upload returns the url the file is stored under, which the payload points the app to.
        payload.addProperty("url", peer.upload("hello.amr", voice));
        peer.send(uid, 1, payload);
        // A length of 3 seconds shows as 3''.
        StandIn.waitFor(() -> shown(chat).contains("3''"));
        bottom(chat);
        View row = list(chat).getChildAt(list(chat).getChildCount() - 1);
        // The unread dot on the received voice.
        assertEquals(View.VISIBLE, row.findViewById(R.id.receivedReadStatusIv).getVisibility());
        // Robolectric's MediaPlayer needs media info for each source: 3000 ms long, with no
        // preparation delay, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.playRecordView).performClick();
        StandIn.waitFor(() -> Player.getInstance().GetIsPlaying());
        // The read flag and the downloaded file's local path are kept in the message's extraMap.
        StandIn.waitFor(() -> last(peer.uid, 1).extraMap != null && Boolean.TRUE.equals(last(peer.uid, 1).extraMap.get("isRead")));
        // The downloaded file holds the bytes the peer uploaded.
        assertArrayEquals(voice, Files.readAllBytes(new File((String) last(peer.uid, 1).extraMap.get("fileLocalPath")).toPath()));
        bottom(chat);
        assertEquals(View.GONE, list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.receivedReadStatusIv).getVisibility());
    }

    /** The first view of this type under the root, depth first. */
    private static <T extends View> T first(View root, Class<T> type) {
        // Depth first, a parent before its children; null when no view of the type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J-IM-18: a tapped picture opens full screen; its long-press menu saves it to the album or forwards it through ChooseChatActivity. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jIm18_viewSaveAndForwardPicture() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG encoded in memory, which the peer uploads and then sends as a picture.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 2);
        payload.addProperty("url", peer.upload("stand.png", png.toByteArray()));
        payload.addProperty("width", 40);
        payload.addProperty("height", 30);
        peer.send(uid, 1, payload);
        // Waits for the message to be stored and a row to exist before tapping.
        StandIn.waitFor(() -> last(peer.uid, 1) != null && list(chat).getAdapter().getItemCount() > 0);
        bottom(chat);
        list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.imageView).performClick();
        settle();
        // The full-screen viewer is an ImageWatcher inside the content view, not a new screen.
        ImageWatcher viewer = first(chat.findViewById(android.R.id.content), ImageWatcher.class);
        assertTrue(viewer.isShowing());
        View decor = chat.getWindow().getDecorView();
        // The long press goes to the first image of the viewer's first pager page.
        first(first(viewer, ViewPager.class).getChildAt(0), ImageView.class).performLongClick();
        settle();
        Screen.tapText(decor, "Save album");
        // Saved pictures go to dranonor/image under external storage; exactly one file there shows
        // the save ran once.
        File album = new File(Environment.getExternalStorageDirectory(), "dranonor/image");
        StandIn.waitFor(() -> album.listFiles() != null && album.listFiles().length == 1);
        first(first(viewer, ViewPager.class).getChildAt(0), ImageView.class).performLongClick();
        settle();
        Screen.tapText(decor, "Send friends");
        Intent forward = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChooseChatActivity.class.getName(), forward.getComponent().getClassName());
        // The forward intent carries the picture as an ImgAttachmentModel whose fileUrl is the
        // received url.
        ImgAttachmentModel picture = forward.getParcelableExtra("baseAttachmentModel");
        assertEquals(payload.get("url").getAsString(), picture.fileUrl);
        // back closes the viewer first
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(viewer.isShowing());
        assertFalse(chat.isFinishing());
    }

    /** J-IM-20: a message is forwarded with a note into two chats picked in ChooseChatActivity; the confirm dialog holds one note box, and each party receives both. */
    @Test
    public void jIm20_forwardIntoAnotherChat() throws Exception {
        appLogsIn(newPhone());
        // A second peer, closed by try-with-resources when the test ends.
        try (Peer other = new Peer(server, newPhone())) {
            other.sendText(uid, "hello from the other one");
            // Its message makes the app create a channel for it, so the chat picker can list it.
            StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(other.uid, (byte) 1) != null);
            ChatActivity chat = openChat(peer.uid, 1, 0);
            peer.sendText(uid, "price list attached");
            StandIn.waitFor(() -> shown(chat).contains("price list attached"));
            menu(chat, "price list attached", "Forward");
            Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
            ChooseChatActivity choose = Robolectric.buildActivity(ChooseChatActivity.class, open).setup().get();
            settle();
            View decor = choose.getWindow().getDecorView();
            // Multiple selection must be on before two names can be tapped.
            Screen.tapText(decor, choose.getString(R.string.multiple_selection));
            settle();
            Screen.tapText(decor, other.user.get("nickName").getAsString());
            Screen.tapText(decor, peer.user.get("nickName").getAsString());
            settle();
            // The confirm button's label carries the count: the complete text followed by (2) for
            // two picked chats.
            Screen.tapText(decor, choose.getString(R.string.complete) + "(2)");
            settle();
            // One note box and one send button are shown, even with two targets.
            assertEquals(1, count(decor, R.id.contentEt));
            assertEquals(1, count(decor, R.id.sendBtn));
            ((EditText) decor.findViewById(R.id.contentEt)).setText("see this");
            decor.findViewById(R.id.sendBtn).performClick();
            // Sending finishes the picker, and its result is then handed back to the chat.
            assertTrue(choose.isFinishing());
            shadowOf(chat).receiveResult(open, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            // Each party gets the forwarded text first, then the note.
            for (Peer party : new Peer[]{other, peer}) {
                assertEquals("price list attached", party.nextPayload().get("content").getAsString());
                assertEquals("see this", party.nextPayload().get("content").getAsString());
            }
        }
    }

    /** J-USER-25: the remark I gave a contact names them in our chat's title (the chat asks the server for the channel). */
    @Test
    public void jUser25_remarkNamesTheChat() {
        appLogsIn(newPhone());
        // Remarks are keyed by my uid, then by the contact's uid; it is set before the chat opens,
        // so the channel the chat fetches carries it.
        server.profile.remarks.computeIfAbsent(uid, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(peer.uid, "Flour man");
        ChatActivity chat = openChat(peer.uid, 1, 0);
        StandIn.waitFor(() -> "Flour man".equals(((TextView) chat.findViewById(R.id.titleCenterTv)).getText().toString()));
    }

    /** J-IM-22: in a group, tapping a sender's avatar opens the profile; a long press puts an @ of that member into the input, which goes out as a mention. */
    @Test
    public void jIm22_avatarOpensProfileAndLongPressMentions() throws Exception {
        appLogsIn(newPhone());
        String groupId = group("Hall B");
        ChatActivity chat = openChat(groupId, 2, 0);
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupId, (byte) 2).size() == 2);
        JsonObject text = new JsonObject();
        text.addProperty("type", 1);
        text.addProperty("content", "who has the keys");
        // The peer writes into the group, channel type 2.
        peer.send(groupId, 2, text);
        StandIn.waitFor(() -> shown(chat).contains("who has the keys"));
        bottom(chat);
        // The newest row holds the peer's message, so its avatar is the peer's.
        View avatar = list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.avatarIv);
        avatar.performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen is told whose profile to show through the uid extra.
        assertEquals(peer.uid, profile.getStringExtra("uid"));
        avatar.performLongClick();
        String name = peer.user.get("nickName").getAsString();
        // The long press puts @, the nick name and a space into the input.
        assertEquals("@" + name + " ", ((AtEdittext) chat.findViewById(R.id.editText)).getText().toString());
        chat.findViewById(R.id.sendIv).performClick();
        JsonObject got = peer.nextPayload();
        // The mention carries the peer's uid as the first entry of mention.uids.
        assertEquals(peer.uid, got.getAsJsonObject("mention").getAsJsonArray("uids").get(0).getAsString());
    }

    /** The started screen after tapping the card the peer sends: its class and the extra it names. */
    private Intent tapCard(ChatActivity chat, String json) throws Exception {
        // The row count before sending, so the wait can tell when the card has arrived.
        int before = list(chat).getAdapter().getItemCount();
        // JsonParser.parseString is lenient, so the unquoted keys and single quotes of the card
        // strings parse.
        peer.send(uid, 1, JsonParser.parseString(json).getAsJsonObject());
        StandIn.waitFor(() -> list(chat).getAdapter().getItemCount() > before);
        bottom(chat);
        list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.contentLayout).performClick();
        // Taken from the application's shadow, which records the activities the card starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J-IM-23: rich cards in the chat open their screens: post, article, product, note, business card, e-card, personal card, company and circle. */
    @Test
    public void jIm23_richCardsOpenTheirScreens() throws Exception {
        appLogsIn(newPhone());
        ChatActivity chat = openChat(peer.uid, 1, 0);
        // Earlier started intents are cleared, so each tapCard returns the one its own card
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Type 100 cards open different screens depending on expoType: 1, 5 and 3 in the next
        // three cards.
        Intent post = tapCard(chat, "{type:100,infoId:'p1',title:'Hall map',content:'see',expoType:1,authorType:1,authorName:'Ann'}");
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p1", post.getStringExtra("parentId"));
        Intent article = tapCard(chat, "{type:100,infoId:'a1',title:'Guide',content:'read',expoType:5,authorType:1}");
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("id"));
        Intent product = tapCard(chat, "{type:100,infoId:'x1',title:'Lamp',content:'buy',expoType:3,authorType:2}");
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        Intent note = tapCard(chat, "{type:103,noteId:'n1',uid:'" + peer.uid + "',name:'Ann',title:'Plan',content:'steps',noteType:0}");
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("n1", note.getStringExtra("noteId"));
        Intent card = tapCard(chat, "{type:102,uid:'" + peer.uid + "',nickName:'Ann',enterpriseName:'Ann Ltd',position:'CEO'}");
        assertEquals(PersonalDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(peer.uid, card.getStringExtra("uid"));
        Intent eCard = tapCard(chat, "{type:104,uid:'" + peer.uid + "',name:'Ann',enterpriseName:'Ann Ltd',position:'CEO'}");
        // The e-card is checked only by its index extra of 2, which would read 0 if the extra were
        // missing.
        assertEquals(2, eCard.getIntExtra("index", 0));
        Intent personal = tapCard(chat, "{type:105,uid:'" + peer.uid + "',name:'Ann',nickName:'Ann',intro:'hi'}");
        assertEquals(PersonalDetailActivity.class.getName(), personal.getComponent().getClassName());
        Intent company = tapCard(chat, "{type:106,ouid:'o1',enterpriseName:'Ann Ltd',intro:'lamps'}");
        assertEquals(ExpoDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("o1", company.getStringExtra("enterpriseId"));
        Intent circle = tapCard(chat, "{type:107,circleId:'c1',name:'Lamps',desc:'all about lamps'}");
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("c1", circle.getStringExtra("id"));
    }

    /** J-IM-36: my business card is shared to an in-app chat: the picked party receives it as a card (type 102) of the app's user. */
    @Test
    public void jIm36_sendBusinessCard() throws Exception {
        String phone = newPhone();
        appLogsIn(phone);
        // A message from the peer gives the app a channel with it, so the chat picker lists it.
        peer.sendText(uid, "send me your card");
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(peer.uid, (byte) 1) != null);
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // The card screen showing the user's phone shows its data has loaded.
        StandIn.waitFor(() -> phone.equals(((TextView) card.findViewById(R.id.phoneTv)).getText().toString()));
        card.findViewById(R.id.shareIv).performClick();
        View sheet = card.getWindow().getDecorView();
        settle();
        // tapId must find and tap the in-app friends entry of the share sheet.
        assertTrue(Screen.tapId(sheet, R.id.shareAppFriendsLayout));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChooseChatActivity choose = Robolectric.buildActivity(ChooseChatActivity.class, open).setup().get();
        settle();
        Screen.tapText(choose.getWindow().getDecorView(), peer.user.get("nickName").getAsString());
        settle();
        choose.findViewById(R.id.sendBtn).performClick();
        JsonObject got = peer.nextPayload();
        assertEquals(102, got.get("type").getAsInt());
        assertEquals(uid, got.get("uid").getAsString());
        // The card carries the app user's uid and phone, the phone under telphone.
        assertEquals(phone, got.get("telphone").getAsString());
    }

    /** J-IM-37, J-EXPO-41: "chat" on an enterprise page opens the service group of its owner and the app's user; the owner receives what the app writes there. */
    @Test
    public void jIm37_contactMerchant() throws Exception {
        appLogsIn(newPhone());
        // The enterprise is owned by the peer, so the peer is the merchant in its service group.
        String ouid = server.enterprise.create(peer.user, "Lamp Works").get("ouid").getAsString();
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpoDetailActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        // the chat button needs the page's data (its owner)
        StandIn.waitFor(() -> page.findViewById(R.id.chatBtn).isShown() && Screen.texts(page.getWindow().getDecorView()).contains("Lamp Works"));
        StandIn.clicksOn();
        page.findViewById(R.id.chatBtn).performClick();
        Intent[] open = {null};
        // The chat starts after a server round trip, so the started intent is polled; the array
        // keeps it for the asserts that follow.
        StandIn.waitFor(() -> (open[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), open[0].getComponent().getClassName());
        // Channel type 2: the service chat is a group.
        assertEquals(2, open[0].getByteExtra("channelType", (byte) 0));
        String groupId = open[0].getStringExtra("channelId");
        ChatActivity chat = chat(open[0]);
        // The group's title is the enterprise's name.
        StandIn.waitFor(() -> "Lamp Works".equals(((TextView) chat.findViewById(R.id.titleCenterTv)).getText().toString()));
        ((AtEdittext) chat.findViewById(R.id.editText)).setText("do you ship abroad?");
        chat.findViewById(R.id.sendIv).performClick();
        assertEquals("do you ship abroad?", peer.nextPayload().get("content").getAsString());
        // a second contact opens the same group
        StandIn.clicksOn();
        page.findViewById(R.id.chatBtn).performClick();
        StandIn.waitFor(() -> (open[0] = shadowOf(page).getNextStartedActivity()) != null);
        // The same channelId: a second contact reuses the existing group.
        assertEquals(groupId, open[0].getStringExtra("channelId"));
    }

    /** J-IM-22, J-IM-37: in an enterprise's service group, tapping the avatar of its owner (the merchant) opens the company page. */
    @Test
    public void jIm22_merchantAvatarOpensCompany() throws Exception {
        appLogsIn(newPhone());
        String ouid = server.enterprise.create(peer.user, "Lamp Works").get("ouid").getAsString();
        String[] groupId = {null};
        // startChartWithOrg hands the group id back in the msg argument of its callback.
        DranoNorModel.getInstance().startChartWithOrg(ouid, (code, msg) -> groupId[0] = msg);
        StandIn.waitFor(() -> groupId[0] != null);
        ChatActivity chat = openChat(groupId[0], 2, 0);
        // Two members, the app's user and the merchant, must be stored before the peer's message
        // is awaited.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupId[0], (byte) 2).size() == 2);
        JsonObject text = new JsonObject();
        text.addProperty("type", 1);
        text.addProperty("content", "we ship on Mondays");
        peer.send(groupId[0], 2, text);
        StandIn.waitFor(() -> shown(chat).contains("we ship on Mondays"));
        bottom(chat);
        // The newest row is the merchant's message, so its avatar is the owner's.
        list(chat).getChildAt(list(chat).getChildCount() - 1).findViewById(R.id.avatarIv).performClick();
        Intent company = shadowOf(chat).getNextStartedActivity();
        assertEquals(ExpoDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(ouid, company.getStringExtra("enterpriseId"));
    }

    /** The peer makes a group with the app's user and waits until the app has it. */
    private String group(String name) throws Exception {
        // The peer creates the group over HTTP with the app's uid as member; the id is read from
        // data.groupId in the reply.
        JsonObject group = JsonParser.parseString(peer.http("POST", "tools/lmim/group/save",
                "{\"groupName\":\"" + name + "\",\"members\":\"" + uid + "\"}")).getAsJsonObject().getAsJsonObject("data");
        String groupId = group.get("groupId").getAsString();
        // Returns only once the app has stored the channel, so a chat opened next finds it.
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(groupId, (byte) 2) != null);
        return groupId;
    }
}
