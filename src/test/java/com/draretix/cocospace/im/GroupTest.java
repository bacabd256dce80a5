package com.draretix.cocospace.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import com.draretix.cocospace.net.HttpResponseCode;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** Personal chat settings and the group screens: J-IM-24 to J-IM-35. I chat with Amy and Ben. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));
    private StandInServer server;
    private String me;
    private JsonObject amy;
    private JsonObject ben;

    @Before
    public void setUp() {
        server = StandIn.start();
        String phone = phone();
        server.user.createUser(phone).addProperty("nickName", "Me");
        me = StandIn.loginAs(phone).get("uid").getAsString();
        amy = user("Amy");
        ben = user("Ben");
        boolean[] got = {false};
        DranoNorModel.getInstance().getImToken((code, msg) -> got[0] = true);
        StandIn.waitFor(() -> got[0]);
        MyApplication.getInstance().initIm();
        MyApplication.getInstance().startChat();
        StandIn.waitFor(() -> server.im.online.containsKey(me));
    }

    @After
    public void tearDown() {
        Token.logout();
        DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(RuntimeEnvironment.getApplication());
    }

    private static String phone() {
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    private JsonObject user(String nickName) {
        JsonObject u = server.user.createUser(phone());
        u.addProperty("nickName", nickName);
        return u;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** Opens the chat, then its settings through the title's right icon, as a user does. */
    private <T extends Activity> T settingsOf(String channelId, byte channelType, Class<T> screen) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", channelType);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, channelType) != null);
        chat.findViewById(R.id.titleRightLayout).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private LiMChannel channel(String channelId, int type) {
        return DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, (byte) type);
    }

    private void sendText(String channelId, byte type, String text) {
        TextMsgModel model = new TextMsgModel();
        model.content = text;
        LiMSessionModel session = new LiMSessionModel();
        session.session_id = channelId;
        session.session_type = type;
        DranoNorSendMsgUtils.getInstance().sendMessage(model, session, msg -> { }, null);
    }

    private static void tapOk(Activity activity) {
        StandIn.waitFor(() -> Screen.findText(activity.getWindow().getDecorView(), activity.getString(R.string.qyxy_ok)) != null);
        Screen.tap(activity, activity.getString(R.string.qyxy_ok));
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = {null};
        StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets answers that change nothing visible arrive. */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        StandIn.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static UserEntity chosen(JsonObject user) {
        UserEntity entity = new UserEntity();
        entity.id = uid(user);
        entity.name = user.get("nickName").getAsString();
        return entity;
    }

    /** J-IM-24: mute and pin flip once the stand-in accepts them; the profile opens from the header. */
    @Test
    public void jIm24_personalMuteAndPin() {
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        assertTrue(Screen.texts(settings.getWindow().getDecorView()).contains("Amy"));
        SwitchView mute = settings.findViewById(R.id.muteSwitchView);
        SwitchView stick = settings.findViewById(R.id.stickSwitchView);
        mute.performClick();
        StandIn.waitFor(mute::isOpened);
        assertTrue(server.group.flags.contains(me + "/mute/1/" + uid(amy)));
        assertEquals(1, channel(uid(amy), 1).mute);
        stick.performClick();
        StandIn.waitFor(stick::isOpened);
        assertEquals(1, channel(uid(amy), 1).stick);
        mute.performClick();
        StandIn.waitFor(() -> !mute.isOpened());
        assertFalse(server.group.flags.contains(me + "/mute/1/" + uid(amy)));

        settings.findViewById(R.id.userLayout).performClick();
        Intent profile = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid(amy), profile.getStringExtra("uid"));
    }

    /** J-IM-24: a switch the stand-in refuses (the account is gone) stays as it was. */
    @Test
    public void jIm24_refusedSwitchStays() {
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        server.users.remove(uid(amy));
        SwitchView mute = settings.findViewById(R.id.muteSwitchView);
        mute.performClick();
        idle(800);
        assertFalse(mute.isOpened());
        assertEquals(0, channel(uid(amy), 1).mute);
    }

    /** J-IM-24: clearing the history empties it here and on the stand-in (a later sync brings nothing back). */
    @Test
    public void jIm24_clearPersonalHistory() {
        sendText(uid(amy), (byte) 1, "see you at the fair");
        StandIn.waitFor(() -> !DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(uid(amy), (byte) 1, 0, 16).isEmpty()
                && DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(uid(amy), (byte) 1, 0, 16).get(0).status == 1);
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        settings.findViewById(R.id.clearChatMsgLayout).performClick();
        tapOk(settings);
        StandIn.waitFor(() -> DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(uid(amy), (byte) 1, 0, 16).isEmpty());
        assertEquals(server.im.messages.size(), (long) server.group.cleared.get(me + "/1/" + uid(amy)));
    }

    /** J-IM-24: choosing people makes a group of me, Amy and them and opens its chat; one person opens a chat with that person. */
    @Test
    public void jIm24_createGroupOrChatFromSettings() {
        ChatPersonalActivity settings = settingsOf(uid(amy), (byte) 1, ChatPersonalActivity.class);
        settings.findViewById(R.id.addIv).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseUserActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(uid(amy), ((UserEntity) choose.getParcelableArrayListExtra("selectList").get(0)).id);

        // the chooser hands back one person other than me: a chat with Ben (the mended uid)
        shadowOf(settings).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen(ben)))));
        Intent chat = nextStarted(settings);
        assertEquals(uid(ben), chat.getStringExtra("channelId"));
        assertEquals(1, chat.getByteExtra("channelType", (byte) 0));

        shadowOf(settings).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen(amy), chosen(ben)))));
        Intent groupChat = nextStarted(settings);
        assertEquals(2, groupChat.getByteExtra("channelType", (byte) 0));
        JsonObject group = server.im.groups.get(groupChat.getStringExtra("channelId"));
        assertEquals("Amy、Ben", group.get("groupName").getAsString());
        assertEquals(3, group.getAsJsonArray("members").size());
        assertTrue(settings.isFinishing());
    }
}
