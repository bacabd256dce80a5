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
    private static final AtomicInteger phones = new AtomicInteger(8000);
    private StandInServer server;
    private String uid;
    private Peer peer;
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
        peer.close();
        Token.logout();
        DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(RuntimeEnvironment.getApplication());
    }

    private static String newPhone() {
        return "1380000" + phones.incrementAndGet();
    }

    /** Logs the app in and opens its IM session as the login screens do. */
    private void appLogsIn(String phone) {
        uid = StandIn.loginAs(phone).get("uid").getAsString();
        boolean[] got = {false};
        DranoNorModel.getInstance().getImToken((code, msg) -> got[0] = true);
        StandIn.waitFor(() -> got[0]);
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        StandIn.waitFor(() -> server.im.online.containsKey(uid));
    }

    /** Opens the chat with the intent DranoNorImUtils.startChat builds (and the conversation list's unread count). */
    private ChatActivity openChat(String channelId, int channelType, int unread) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", (byte) channelType);
        if (unread > 0) {
            intent.putExtra("unReadCount", unread);
        }
        ChatActivity chat = chat(intent);
        StandIn.waitFor(() -> true);
        return chat;
    }

    private ChatActivity chat(Intent intent) {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        chats.add(controller);
        return controller.get();
    }

    /** Runs the main looper past the list's delayed scrolls. */
    private static void settle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void top(ChatActivity chat) {
        list(chat).scrollToPosition(0);
        settle();
    }

    private static void bottom(ChatActivity chat) {
        list(chat).scrollToPosition(list(chat).getAdapter().getItemCount() - 1);
        settle();
    }

    private static RecyclerView list(ChatActivity chat) {
        return chat.findViewById(R.id.recyclerView);
    }

    private static String shown(ChatActivity chat) {
        return Screen.texts(list(chat));
    }

    /** J-IM-11: history opens with the newest page, separators between messages 5 minutes apart, a banner over many unread, older pages on pull. */
    @Test
    public void jIm11_historyPagedWithSeparatorsAndUnreadBanner() throws Exception {
        String phone = newPhone();
        String me = server.user.createUser(phone).get("uid").getAsString();
        for (int i = 1; i <= 20; i++) {
            peer.sendText(me, "note " + i);
        }
        // the first half was sent an hour ago
        long now = System.currentTimeMillis() / 1000;
        synchronized (server.im.messages) {
            for (JsonObject m : server.im.messages) {
                String text = m.get("payload").getAsString();
                if (m.get("from_uid").getAsString().equals(peer.uid) && text.matches(".*note ([1-9]|10)\".*")) {
                    m.addProperty("timestamp", now - 3600);
                }
            }
        }
        appLogsIn(phone);
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(peer.uid, (byte) 1, 0, 30).size() == 20);
        ChatActivity chat = openChat(peer.uid, 1, 20);
        settle();
        assertEquals(peer.user.get("nickName").getAsString(), ((TextView) chat.findViewById(R.id.titleCenterTv)).getText().toString());
        bottom(chat);
        assertTrue(shown(chat), shown(chat).endsWith("note 20]"));
        // 20 unread: a banner over the 16 shown; tapping it loads the rest of them under a marker
        assertEquals(View.VISIBLE, chat.findViewById(R.id.unreadMsgTopLayout).getVisibility());
        assertEquals("Unread msg: 20", ((TextView) chat.findViewById(R.id.unreadMsgTopCountTv)).getText().toString());
        chat.findViewById(R.id.unreadMsgTopLayout).performClick();
        settle();
        top(chat);
        assertTrue(shown(chat), shown(chat).startsWith("[note 3, note 4, note 5, note 6, note 7, note 8, note 9, note 10, " + TimeUtils.getInstance().getTimeString(now * 1000) + ", note 11"));
        // pulling down loads the older page
        ((SmartRefreshLayout) chat.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        top(chat);
        assertTrue(shown(chat), shown(chat).startsWith("[note 1, note 2, note 3"));
    }

    /** The sent bubble's text view holding this text. */
    private static TextView bubble(ChatActivity chat, String text) {
        bottom(chat);
        TextView v = Screen.find(list(chat), text);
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
        JsonObject got = peer.nextPayload();
        assertEquals(1, got.get("type").getAsInt());
        assertEquals("hi [Emoji1] see www.example.com", got.get("content").getAsString());
        assertEquals("", input.getText().toString());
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
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupId, (byte) 2).size() == 2);
        AtEdittext input = chat.findViewById(R.id.editText);
        input.setText("hello ");
        input.setSelection(input.length());
        input.getText().append("@");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAtGroupMemberActivity.class.getName(), picker.getComponent().getClassName());
        // the picker lists the other member; its header mentions everyone
        ChooseAtGroupMemberActivity choose = Robolectric.buildActivity(ChooseAtGroupMemberActivity.class, picker).setup().get();
        settle();
        View decor = choose.getWindow().getDecorView();
        assertNotNull(Screen.find(decor, peer.user.get("nickName").getAsString()));
        Screen.tapText(decor, "All");
        assertTrue(choose.isFinishing());
        shadowOf(chat).receiveResult(picker, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        chat.findViewById(R.id.sendIv).performClick();
        JsonObject got = peer.nextPayload();
        assertEquals("hello @All ", got.get("content").getAsString());
        assertEquals(1, got.getAsJsonObject("mention").get("all").getAsInt());
    }

    /** The peer makes a group with the app's user and waits until the app has it. */
    private String group(String name) throws Exception {
        JsonObject group = JsonParser.parseString(peer.http("POST", "tools/lmim/group/save",
                "{\"groupName\":\"" + name + "\",\"members\":\"" + uid + "\"}")).getAsJsonObject().getAsJsonObject("data");
        String groupId = group.get("groupId").getAsString();
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(groupId, (byte) 2) != null);
        return groupId;
    }
}
