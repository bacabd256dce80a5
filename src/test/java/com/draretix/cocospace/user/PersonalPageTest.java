package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.nums.NumListActivity;
import com.google.gson.JsonObject;

import com.draretix.cocospace.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Profile pages: J-USER-17 .. 21. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a user's page as its callers do (uid extra), laid out so its tabs exist when the profile arrives. */
    static PersonalDetailActivity page(Intent intent) {
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
        layout(page);
        // in-process the first answer can come before the first layout made the tab fragments; reload as the page's refresh event does
        StandIn.waitFor(() -> text(page, R.id.nameTv).length() > 0);
        EventBus.getDefault().post(new MessageEvent("refresh_personal_info", ""));
        return page;
    }

    static Intent pageOf(JsonObject user) {
        return new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class).putExtra("uid", uid(user));
    }

    /** J-USER-17: the Mine tab's profile row opens the own page with its counts; the fans count opens the fans list. */
    @Test
    public void jUser17_ownPage() {
        JsonObject fan = server.user.createUser("13900001017");
        JsonObject me = StandIn.loginAs("13900000017");
        server.expo.follows.values().forEach(followed -> followed.remove(uid(me)));
        server.expo.follows.computeIfAbsent(uid(fan), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(uid(me));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.personalLayout).performClick();
        ShadowLooper.idleMainLooper();
        PersonalDetailActivity page = page(nextStarted());
        StandIn.waitFor(() -> text(page, R.id.nameTv).equals("User0017"));
        assertEquals("1", text(page, R.id.fansCountTv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.editBtn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bottomLayout).getVisibility());
        Screen.tapText(page.findViewById(R.id.topView), page.getString(R.string.fans));
        Intent fans = nextStarted();
        assertEquals(NumListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getIntExtra("index", -1));
    }

    /** J-USER-17, 18: another user's page counts the visit; follow flips the button and the stand-in's follows, twice. */
    @Test
    public void jUser18_followAndUnfollow() {
        JsonObject other = server.user.createUser("13900001018");
        JsonObject me = StandIn.loginAs("13900000018");
        PersonalDetailActivity page = page(pageOf(other));
        StandIn.waitFor(() -> text(page, R.id.nameTv).equals("User1018"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottomLayout).getVisibility());
        assertTrue(server.profile.visitors.get(uid(other)).contains(uid(me)));
        page.findViewById(R.id.followBtn).performClick();
        StandIn.waitFor(() -> text(page, R.id.followBtn).equals(page.getString(R.string.followed)));
        assertTrue(server.expo.follows.get(uid(me)).contains(uid(other)));
        StandIn.clicksOn();
        page.findViewById(R.id.followBtn).performClick();
        StandIn.waitFor(() -> text(page, R.id.followBtn).equals(page.getString(R.string.follow)));
        assertFalse(server.expo.follows.get(uid(me)).contains(uid(other)));
    }

    /** The shown text field of the topmost popup. */
    static EditText field(View root) {
        EditText found = null;
        if (root instanceof EditText && root.isShown()) {
            found = (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText e = field(((android.view.ViewGroup) root).getChildAt(i));
                found = e != null ? e : found;
            }
        }
        return found;
    }

    /** J-USER-19: a friend request with a remark reaches the other user; a friend's page offers none. */
    @Test
    public void jUser19_friendRequest() {
        JsonObject other = server.user.createUser("13900001019");
        JsonObject me = StandIn.loginAs("13900000019");
        PersonalDetailActivity page = page(pageOf(other));
        page.findViewById(R.id.addFriendBtn).performClick();
        View decor = layout(page);
        field(decor).setText("From the bakery");
        Screen.tapText(decor, "OK");
        StandIn.waitFor(() -> toastShows(page.getString(R.string.success)));
        JsonObject apply = server.contacts.applies.get(0);
        assertEquals(uid(me), apply.get("fromUid").getAsString());
        assertEquals(uid(other), apply.get("toUid").getAsString());
        assertEquals("From the bakery", apply.get("remark").getAsString());

        JsonObject friend = server.user.createUser("13900002019");
        server.contacts.friends.computeIfAbsent(uid(me), k -> new java.util.concurrent.ConcurrentHashMap<>()).put(uid(friend), "");
        PersonalDetailActivity friendPage = page(pageOf(friend));
        StandIn.waitFor(() -> friendPage.findViewById(R.id.addFriendBtn).getVisibility() == View.GONE);
    }

    /** J-USER-20: sharing a profile to a chat hands the profile card to the chat chooser. */
    @Test
    public void jUser20_shareProfile() {
        JsonObject other = server.user.createUser("13900001020");
        StandIn.loginAs("13900000020");
        PersonalDetailActivity page = page(pageOf(other));
        page.findViewById(R.id.moreIv).performClick();
        View decor = layout(page);
        assertTrue(Screen.tapId(decor, R.id.shareAppFriendsLayout));
        Intent choose = nextStarted();
        assertEquals(ChooseChatActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("isSend", false));
        assertEquals(uid(other), ((com.draretix.cocospace.limaoim.msgmodel.PersonalInfoMsgModel) choose.getParcelableExtra("message")).uid);
    }

    /** J-USER-21: the chat button opens the chat with that user; logged out it asks to log in first. */
    @Test
    public void jUser21_chatEntry() {
        JsonObject other = server.user.createUser("13900001021");
        StandIn.loginAs("13900000021");
        PersonalDetailActivity page = page(pageOf(other));
        page.findViewById(R.id.chatBtn).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(uid(other), chat.getStringExtra("channelId"));

        com.draretix.cocospace.net.retrofit.Token.clearToken();
        StandIn.clicksOn();
        page.findViewById(R.id.chatBtn).performClick();
        assertEquals(com.draretix.cocospace.login.LoginByVerifActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
