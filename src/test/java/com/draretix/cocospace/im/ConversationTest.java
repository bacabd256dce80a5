package com.draretix.cocospace.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** The messages tab: J-IM-03..10, 44. The other party is an account whose messages the test sends through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private static final AtomicInteger phones = new AtomicInteger(8000);
    private StandInServer server;
    private String me;

    @Before
    public void setUp() {
        server = StandIn.start();
        me = StandIn.loginAs("1390000" + phones.incrementAndGet()).get("uid").getAsString();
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

    private JsonObject peer() {
        return server.user.createUser("1380000" + phones.incrementAndGet());
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private void say(JsonObject from, String to, byte type, String text) {
        server.im.sendAs(uid(from), to, type, "{\"type\":1,\"content\":\"" + text + "\"}");
    }

    private static TabActivity messagesTab() {
        return Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MSG)).setup().get();
    }

    private static RecyclerView list(TabActivity tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    /** The row (list child) showing this name. */
    private static View row(TabActivity tab, String name) {
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.nameTv)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String badge(TabActivity tab) {
        return Screen.texts(tab.findViewById(R.id.tabBarLayout));
    }

    /** J-IM-03: a chat with unread messages is listed with its name, last message and count; the tab shows the unread total. */
    @Test
    public void jIm03_listShowsUnreadAndTabBadge() {
        JsonObject ann = peer();
        TabActivity tab = messagesTab();
        say(ann, me, (byte) 1, "are you there?");
        say(ann, me, (byte) 1, "call me back");
        String name = ann.get("nickName").getAsString();
        StandIn.waitFor(() -> row(tab, name) != null && Screen.texts(row(tab, name)).contains("call me back"));
        StandIn.waitFor(() -> "2".contentEquals(((TextView) row(tab, name).findViewById(R.id.msgCountTv)).getText()));
        assertTrue(badge(tab), badge(tab).contains("2"));
    }
}
