/*
 * Robolectric tests of the user profile page and of the follows, fans, friends and visitors lists
 * it links to. Each test runs real activities against the StandInServer from setUp. A test seeds
 * the server's stores directly (expo.follows, contacts.friends, profile.visitors), logs in with
 * StandIn.loginAs and opens a screen. It then acts on views and checks either the Intent returned
 * by nextStarted or the store the action changed. The helpers cover the shared steps: page opens a
 * profile and waits out its reload, numList finds and lays out one list fragment, names reads that
 * list's rows, and field finds a popup's text box.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static com.draretix.cocospace.publish.EnterpriseTest.rows;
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
    /**
     * Replaced before each test by setUp; tests seed and read its user, expo, contacts, profile
     * and enterprise stores directly.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Gson's get returns null for a missing member, so a user object without "uid" makes this
     * throw rather than return null.
     */
    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /**
     * Casts the view with that id to TextView; a missing id or a view of another type throws and
     * fails the calling test.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a user's page as its callers do (uid extra), laid out so its tabs exist when the profile arrives. */
    static PersonalDetailActivity page(Intent intent) {
        // setup() runs the lifecycle through resume, so the page has already asked for the profile
        // by the time layout runs.
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
        layout(page);
        // in-process the first answer can come before the first layout made the tab fragments; reload as the page's refresh event does
        StandIn.waitFor(() -> text(page, R.id.nameTv).length() > 0);
        EventBus.getDefault().post(new MessageEvent("refresh_personal_info", ""));
        // the reload's answer lands before the test acts (it would undo a follow made meanwhile)
        StandIn.settle();
        return page;
    }

    static Intent pageOf(JsonObject user) {
        // Only the uid extra is set; the same Intent opens the own page or someone else's,
        // depending on who is logged in.
        return new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class).putExtra("uid", uid(user));
    }

    /** J-USER-17: the Mine tab's profile row opens the own page with its counts; the fans count opens the fans list. */
    @Test
    public void jUser17_ownPage() {
        JsonObject fan = server.user.createUser("13900001017");
        JsonObject me = StandIn.loginAs("13900000017");
        // follows maps a follower's uid to the set of uids they follow; removing me from every set
        // leaves the fan added next as my only fan, even if earlier runs left follows for this
        // fixed phone.
        server.expo.follows.values().forEach(followed -> followed.remove(uid(me)));
        // Adds me to the fan's followed set, creating the set on first use, so fansCountTv should
        // read 1.
        server.expo.follows.computeIfAbsent(uid(fan), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(uid(me));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.personalLayout).performClick();
        // Runs the work the click posted, so the profile Intent is started before nextStarted
        // reads it.
        ShadowLooper.idleMainLooper();
        PersonalDetailActivity page = page(nextStarted());
        StandIn.waitFor(() -> text(page, R.id.nameTv).equals("User0017"));
        assertEquals("1", text(page, R.id.fansCountTv));
        // Own-page checks: the edit button is shown and the bottom bar that other users' pages
        // show (see jUser18) is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.editBtn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bottomLayout).getVisibility());
        // Taps the text equal to the fans label inside the top header; the Intent started must
        // open NumListActivity at index 1.
        Screen.tapText(page.findViewById(R.id.topView), page.getString(R.string.fans));
        Intent fans = nextStarted();
        assertEquals(NumListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getIntExtra("index", -1));
    }

    private static String phone() {
        // Builds an 11-digit phone from the microsecond clock so each call names a new account.
        // For example, nanoTime/1000 = 123456789 gives 123456789 % 10000000 = 3456789, formatted
        // as 13923456789.
        return String.format("1392%07d", System.nanoTime() / 1000 % 10_000_000);
    }

    /** The list of one type (1 follows, 2 fans, 3 friends, 5 visitors) of the follow/fan screen, laid out. */
    static android.support.v7.widget.RecyclerView numList(NumListActivity screen, int type) {
        // One-element array so the lambda can set the result, since a lambda may only capture
        // effectively final locals.
        android.support.v7.widget.RecyclerView[] list = {null};
        StandIn.waitFor(() -> {
            // Polls all fragments. One matches when its arguments carry the asked type and its
            // view exists; if several match, the last one wins.
            for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("type") == type && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        // Fixed 1080x1920 measure and layout make the RecyclerView bind rows; without it there are
        // no view holders to find or click.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        return list[0];
    }

    /** The names in a follow/fan list once its answer replaced the blank rows. */
    static java.util.List<String> names(android.support.v7.widget.RecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the adapter's data, not bound views, so names can be checked before any layout;
        // the casts throw if the adapter or a row has another type.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((com.draretix.cocospace.nums.NumEntity) row).name);
        }
        return names;
    }

    /** J-USER-17, J-CORE-36: the Mine tab counts a fan, and the fans list it opens shows that person, whose avatar opens their page. */
    @Test
    public void jUser17_jCore36_fansListFromMineTab() {
        // Random phones keep these accounts apart from the fixed-number accounts of the other
        // tests.
        JsonObject fan = server.user.createUser(phone());
        fan.addProperty("nickName", "Fenna");
        JsonObject me = StandIn.loginAs(phone());
        server.expo.follows.computeIfAbsent(uid(fan), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(uid(me));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        // Waits for the Mine tab to show one fan before clicking, so the click acts on the loaded
        // counts.
        StandIn.waitFor(() -> text(tabs, R.id.fansNumTv).equals("1"));
        tabs.findViewById(R.id.fansCountLayout).performClick();
        // The started Intent is built into a real activity here; Robolectric records it but does
        // not launch it.
        NumListActivity fans = Robolectric.buildActivity(NumListActivity.class, nextStarted()).setup().get();
        android.support.v7.widget.RecyclerView list = numList(fans, 2);
        // The list first holds blank rows; this waits until its data is exactly the fan's
        // nickname.
        StandIn.waitFor(() -> names(list).equals(java.util.List.of("Fenna")));
        // Lays out again because numList bound the blank rows; the new data needs fresh view
        // holders before position 0 can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.avatarIv).performClick();
        Intent page = nextStarted();
        assertEquals(PersonalDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(uid(fan), page.getStringExtra("uid"));
    }

    /** J-CORE-36: an enterprise followed from its page is in my follows list, and unfollowing it there takes it out of the one follow store. */
    @Test
    public void jCore36_unfollowEnterpriseFromMyList() {
        // A clock suffix keeps the name distinct so the follows list can be matched on it exactly:
        // nanoTime 1234567890 gives "Gannet 67890".
        String name = "Gannet " + System.nanoTime() % 100_000;
        // The enterprise belongs to a separate new user; its ouid is what a follow stores.
        String ouid = server.enterprise.create(server.user.createUser(phone()), name).get("ouid").getAsString();
        JsonObject me = StandIn.loginAs(phone());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.draretix.cocospace.expo.detail.ExpoDetailActivity.class).putExtra("enterpriseId", ouid);
        com.draretix.cocospace.expo.detail.ExpoDetailActivity enterprise = Robolectric.buildActivity(com.draretix.cocospace.expo.detail.ExpoDetailActivity.class, start).setup().get();
        StandIn.waitFor(() -> text(enterprise, R.id.nameTv).equals(name));
        com.draretix.cocospace.publish.EnterpriseTest.own(enterprise, R.id.followBtn).performClick();
        // An enterprise follow lands in the same follows map as user follows, as the ouid inside
        // my set.
        StandIn.waitFor(() -> server.expo.follows.getOrDefault(uid(me), java.util.Set.of()).contains(ouid));

        // Index 0 opens the screen on my follows, the type 1 list.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), NumListActivity.class).putExtra("uid", uid(me)).putExtra("index", 0);
        NumListActivity follows = Robolectric.buildActivity(NumListActivity.class, mine).setup().get();
        android.support.v7.widget.RecyclerView list = numList(follows, 1);
        StandIn.waitFor(() -> names(list).equals(java.util.List.of(name)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StandIn.clicksOn();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.followBtn).performClick();
        // Unfollowing removes the ouid from the server set; the row stays in the list with
        // attention set to 0 rather than being removed.
        StandIn.waitFor(() -> !server.expo.follows.get(uid(me)).contains(ouid));
        StandIn.waitFor(() -> ((com.draretix.cocospace.nums.NumEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).attention == 0);
    }

    /** J-CORE-36: my own lists show my friends, and the people who opened my page as visitors. */
    @Test
    public void jCore36_friendsAndVisitors() {
        JsonObject friend = server.user.createUser(phone());
        friend.addProperty("nickName", "Frida");
        String visitorPhone = phone();
        JsonObject visitor = server.user.createUser(visitorPhone);
        visitor.addProperty("nickName", "Vito");
        String myPhone = phone();
        JsonObject me = server.user.createUser(myPhone);
        // Makes the friend directly in contacts.friends, a map from a uid to a map keyed by friend
        // uids, with an empty string as the value.
        server.contacts.friends.computeIfAbsent(uid(me), k -> new java.util.concurrent.ConcurrentHashMap<>()).put(uid(friend), "");
        // Opening my page while logged in as the visitor is what records the visit in
        // profile.visitors.
        StandIn.loginAs(visitorPhone);
        page(pageOf(me));
        StandIn.waitFor(() -> server.profile.visitors.getOrDefault(uid(me), java.util.Set.of()).contains(uid(visitor)));
        StandIn.loginAs(myPhone);

        // Index 3 opens the screen; the type 5 and type 3 lists are then both found by their
        // fragment arguments.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), NumListActivity.class).putExtra("uid", uid(me)).putExtra("index", 3);
        NumListActivity lists = Robolectric.buildActivity(NumListActivity.class, mine).setup().get();
        android.support.v7.widget.RecyclerView visitors = numList(lists, 5);
        StandIn.waitFor(() -> names(visitors).equals(java.util.List.of("Vito")));
        android.support.v7.widget.RecyclerView friends = numList(lists, 3);
        StandIn.waitFor(() -> names(friends).equals(java.util.List.of("Frida")));
    }

    /** J-USER-17: another user's page recommends the people related to them (here the one they follow). */
    @Test
    public void jUser17_relatedPeople() {
        JsonObject owner = server.user.createUser(phone());
        JsonObject rowan = server.user.createUser(phone());
        rowan.addProperty("nickName", "Rowan");
        // owner follows Rowan; this follow is the relation the page is expected to recommend.
        server.expo.follows.computeIfAbsent(uid(owner), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(uid(rowan));
        StandIn.loginAs(phone());
        PersonalDetailActivity page = page(pageOf(owner));
        // rows gathers the list items under the decor view; the test passes once one of them is an
        // ExpoUser with Rowan's nickname.
        StandIn.waitFor(() -> rows(page.getWindow().getDecorView()).stream().anyMatch(row -> row instanceof com.draretix.cocospace.expo.entity.ExpoUser
                && "Rowan".equals(((com.draretix.cocospace.expo.entity.ExpoUser) row).nickName)));
    }

    /** J-USER-17, 18: another user's page counts the visit; follow flips the button and the stand-in's follows, twice. */
    @Test
    public void jUser18_followAndUnfollow() {
        JsonObject other = server.user.createUser("13900001018");
        JsonObject me = StandIn.loginAs("13900000018");
        PersonalDetailActivity page = page(pageOf(other));
        StandIn.waitFor(() -> text(page, R.id.nameTv).equals("User1018"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottomLayout).getVisibility());
        // The visit is already recorded by the time the name has loaded, so this is checked
        // without waiting.
        assertTrue(server.profile.visitors.get(uid(other)).contains(uid(me)));
        // Each click is checked twice: on the button's label and on my set in the follows store.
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
        // Depth-first search in which each shown EditText found later replaces an earlier one. Of
        // several shown fields, the last in child order is returned: fields A then B give B. It
        // returns null when none is shown.
        EditText found = null;
        // isShown needs the view and all its ancestors visible, so fields in hidden parts are
        // skipped.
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
        // The add-friend click opens a remark dialog; layout lays out the window so its field and
        // OK button can be found.
        View decor = layout(page);
        field(decor).setText("From the bakery");
        Screen.tapText(decor, "OK");
        StandIn.waitFor(() -> toastShows(page.getString(R.string.success)));
        // Reads the first stored request, so the test expects the one just sent to be at index 0.
        JsonObject apply = server.contacts.applies.get(0);
        assertEquals(uid(me), apply.get("fromUid").getAsString());
        assertEquals(uid(other), apply.get("toUid").getAsString());
        assertEquals("From the bakery", apply.get("remark").getAsString());

        JsonObject friend = server.user.createUser("13900002019");
        // Makes the new user my friend straight in the store; their page must then hide the
        // add-friend button.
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
        // The more icon opens the share popup; tapId reports whether a view with that id was
        // found.
        assertTrue(Screen.tapId(decor, R.id.shareAppFriendsLayout));
        Intent choose = nextStarted();
        assertEquals(ChooseChatActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("isSend", false));
        // The chooser gets isSend true and a PersonalInfoMsgModel whose uid is the shown user's.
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
        // The chat is keyed by the other user's uid as its channelId.
        assertEquals(uid(other), chat.getStringExtra("channelId"));

        // Clearing the token logs out without leaving the page, so the same button now leads to
        // the login screen.
        com.draretix.cocospace.net.retrofit.Token.clearToken();
        StandIn.clicksOn();
        page.findViewById(R.id.chatBtn).performClick();
        assertEquals(com.draretix.cocospace.login.LoginByVerifActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
