/*
 * Drives the enterprise screens end to end under Robolectric against a StandInServer. Each test
 * builds a screen, acts on its views, then checks the records the server holds: users,
 * enterprises, memberships, join requests, follows and relations. Before each test, setUp leaves
 * two users: boss, who owns Heron Works, and me, who owns Kestrel Ltd and is also a member of
 * Heron Works, with the app logged in as me. Screens are reached through jump, which runs a
 * Work-tab app action, or by building the activity with its extras; InvitationTest.open and next
 * carry the flow on to the screen a tap starts. Later states are polled with StandIn.waitFor.
 */
package com.draretix.cocospace.enterprise;

import static com.draretix.cocospace.enterprise.InvitationTest.last;
import static com.draretix.cocospace.enterprise.InvitationTest.next;
import static com.draretix.cocospace.enterprise.InvitationTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.enterprise.follow.FollowedEnterpriseActivity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseActivity;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import standin.StandInServer;

/** Enterprises: J-ORG-85 to J-ORG-87, 89 to 100. */
@RunWith(RobolectricTestRunner.class)
public class EnterprisesTest {
    /**
     * Counter shared by every test instance, since it is static; each phone() call adds one so two
     * calls in the same microsecond still differ.
     */
    private static int phones;
    /**
     * Fresh server per test, replaced in setUp; the tests read and sometimes mutate its maps and
     * lists directly.
     */
    private StandInServer server;
    /**
     * Server record of the logged-in user; its fields, such as ouid, accountType and
     * acceptReadDate, are read after UI actions to see what the server changed.
     */
    private JsonObject me;
    /**
     * Owner of Heron Works, so the logged-in user is only a member there.
     */
    private JsonObject boss;
    /**
     * ouid of Kestrel Ltd, the enterprise the logged-in user created and owns.
     */
    private String mine;
    /**
     * ouid of Heron Works, which the logged-in user joins in setUp.
     */
    private String heron;

    /**
     * Builds an 11-character number from "1360" and seven digits: the microsecond clock plus the
     * bumped counter, modulo 10,000,000. For example, a clock of 123456789012 and counter 1 give
     * 123456789013, which keeps 6789013 and yields "13606789013".
     */
    private static String phone() {
        // Callers also use substring(5) of this value, its last six digits (for example "789013"),
        // to make enterprise names unlikely to repeat between tests.
        return String.format("1360%07d", (System.nanoTime() / 1000 + ++phones) % 10_000_000);
    }

    /**
     * Order matters: me's phone is kept in a local so the final loginAs can sign in as me. me ends
     * with two enterprises, which is why the my-enterprises list is expected to show 2 rows.
     */
    @Before
    public void setUp() {
        server = StandIn.start();
        boss = server.user.createUser(phone());
        // The created enterprise JSON carries its id under "ouid"; this and mine are the ids every
        // later membership check uses.
        heron = server.contacts.createEnterprise(boss, "Heron Works").get("ouid").getAsString();
        String phone = phone();
        me = server.user.createUser(phone);
        mine = server.contacts.createEnterprise(me, "Kestrel Ltd").get("ouid").getAsString();
        // Joining after both enterprises exist makes me a plain member of Heron Works, next to
        // owning Kestrel Ltd.
        server.contacts.join(me, heron);
        // Logging in last means the app acts as me, not as boss, on every screen a test opens.
        StandIn.loginAs(phone);
    }

    /** Runs a jump action of the Work tab's apps from the main screen and opens the screen it starts. */
    private static <T extends Activity> T jump(String action, Class<T> screen) {
        // The tab screen is built fully (setup) so it can serve as the context that starts the
        // target activity.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        // The numeric first argument is passed as the Work-tab jump code; action picks which
        // screen the handler starts.
        H5JumpHandler.getInstance().jumpApp(4, action, null, tabs);
        // next reads the intent the tab screen just started, and open turns it into the running
        // activity of the requested type.
        return open(screen, next(tabs));
    }

    /**
     * Waits until the list holds exactly count rows and returns it, so callers can tap
     * getChildAt(i). Both the adapter count and the laid-out child count must match; a count alone
     * could pass before rows exist as views.
     */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> {
            // Measure and layout run again on every poll at a fixed 1080x1920 size, so rows the
            // adapter gained since the last poll become child views.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.getAdapter().getItemCount() == count && rv.getChildCount() == count;
        });
        return rv;
    }

    /** Picks an entry of the centre list dialog. */
    private static void choose(Activity screen, String entry) {
        // The dialog opens after the tap that requests it, so the entry text is polled for before
        // it is tapped.
        StandIn.waitFor(() -> Screen.find(screen.getWindow().getDecorView(), entry) != null);
        Screen.tapText(screen.getWindow().getDecorView(), entry);
    }

    /** J-ORG-85, J-ORG-86: my enterprises are listed, and another one is made my main enterprise. */
    @Test
    public void jOrg85_86_myEnterprisesAndMain() {
        // Reached through the Work tab's "mysite" action, the same way a user opens the list.
        MyEnterpriseActivity screen = jump("mysite", MyEnterpriseActivity.class);
        // Two rows: Kestrel Ltd, owned, and Heron Works, joined in setUp.
        rows(screen, 2);
        StandIn.waitFor(() -> Screen.find(screen.getWindow().getDecorView(), "Heron Works") != null);
        // Opens the row's action button on the Heron Works row, not on Kestrel Ltd, so the chosen
        // enterprise differs from the current main one.
        Screen.tapInRow(screen.getWindow().getDecorView(), "Heron Works", R.id.handleBtn);
        choose(screen, "设为主企业");
        // The server rewrites me's ouid when the main enterprise changes, so this wait ends only
        // once Heron Works is the main one.
        StandIn.waitFor(() -> heron.equals(me.get("ouid").getAsString()));
        // The test also expects accountType to read 2 after the switch.
        assertEquals(2, me.get("accountType").getAsInt());
    }

    /** J-ORG-87: a member quits an enterprise after confirming; it leaves the list. */
    @Test
    public void jOrg87_quit() {
        // Starts from the same two-row list as the previous test.
        MyEnterpriseActivity screen = jump("mysite", MyEnterpriseActivity.class);
        rows(screen, 2);
        Screen.tapInRow(screen.getWindow().getDecorView(), "Heron Works", R.id.handleBtn);
        choose(screen, "退出企业");
        // Quitting asks for confirmation first; the OK text from R.string.qyxy_ok must appear
        // before it can be tapped.
        StandIn.waitFor(() -> Screen.findText(screen.getWindow().getDecorView(), screen.getString(R.string.qyxy_ok)) != null);
        Screen.tap(screen, screen.getString(R.string.qyxy_ok));
        // The wait is on the server's membership, because the list may refresh only after the
        // server answers.
        StandIn.waitFor(() -> !server.contacts.isMember(me.get("uid").getAsString(), heron));
        // One row left: only the owned Kestrel Ltd remains.
        rows(screen, 1);
        // Quitting removes only the membership; the enterprise itself stays on the server.
        assertTrue(server.contacts.enterprises.containsKey(heron));
    }

    /** J-ORG-87: the owner dissolves an enterprise: its members leave it and it is gone. */
    @Test
    public void jOrg87_dissolve() {
        // A second member of Kestrel Ltd is added so the test can see that dissolving removes
        // members, not only the enterprise.
        JsonObject staff = server.user.createUser(phone());
        server.contacts.join(staff, mine);
        MyEnterpriseActivity screen = jump("mysite", MyEnterpriseActivity.class);
        rows(screen, 2);
        // The action is taken on the owned enterprise, since dissolving is the owner's choice
        // here.
        Screen.tapInRow(screen.getWindow().getDecorView(), "Kestrel Ltd", R.id.handleBtn);
        choose(screen, "解散企业");
        StandIn.waitFor(() -> Screen.findText(screen.getWindow().getDecorView(), screen.getString(R.string.qyxy_ok)) != null);
        Screen.tap(screen, screen.getString(R.string.qyxy_ok));
        // Dissolving removes the enterprise's entry from the contacts map, which ends the wait.
        StandIn.waitFor(() -> !server.contacts.enterprises.containsKey(mine));
        assertFalse(server.contacts.isMember(staff.get("uid").getAsString(), mine));
        rows(screen, 1);
    }

    /** J-ORG-92, J-ORG-93: searching enterprises from my list, then asking to join one as staff; without a real name nothing is sent. */
    @Test
    public void jOrg92_93_searchAndJoin() {
        // The enterprise to find is owned by another user, so the apply screen should offer only
        // the staff option.
        JsonObject other = server.user.createUser(phone());
        // With phone().substring(5), the name is, for example, "Finch789013 Freight", so a search
        // on its first word matches only this enterprise.
        String name = "Finch" + phone().substring(5) + " Freight";
        String finch = server.enterprise.create(other, name).get("ouid").getAsString();
        MyEnterpriseActivity list = jump("mysite", MyEnterpriseActivity.class);
        // titleRightLayoutLeft on the list screen starts the enterprise search.
        list.findViewById(R.id.titleRightLayoutLeft).performClick();
        SearchEnterpriseActivity search = open(SearchEnterpriseActivity.class, next(list));
        EditText key = search.findViewById(R.id.searchEt);
        // The key is the first word lower-cased, for example "finch789013", so a single-row result
        // shows that the search ignores case.
        key.setText(name.substring(0, name.indexOf(' ')).toLowerCase());
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(search, 1);
        // Tapping applyBtn in the row that shows "Freight" starts ChooseStaffTypeActivity.
        Screen.tapInRow(search.getWindow().getDecorView(), "Freight", R.id.applyBtn);
        ChooseStaffTypeActivity apply = open(ChooseStaffTypeActivity.class, next(search));
        // The staff section shows and the owner section stays gone because this enterprise already
        // has an owner; jOrg93_claim checks the opposite case.
        StandIn.waitFor(() -> apply.findViewById(R.id.staffLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apply.findViewById(R.id.ownerLayout).getVisibility());
        // First submit leaves the real name empty, and the assertion after it checks that no join
        // request for this enterprise reached the server.
        apply.findViewById(R.id.submitBtn).performClick();
        assertTrue(server.enterprise.joinRequests.stream().noneMatch(r -> finch.equals(r.get("ouid").getAsString())));

        ((EditText) apply.findViewById(R.id.realNameEt)).setText("Mia Stone");
        ((EditText) apply.findViewById(R.id.remarkEt)).setText("new driver");
        // Called again before the second tap on the same submit button, the way the other tests do
        // before repeated taps.
        StandIn.clicksOn();
        apply.findViewById(R.id.submitBtn).performClick();
        // A successful request finishes the screen; its record is then looked up by ouid, and
        // findFirst().get() throws if none was stored.
        StandIn.waitFor(apply::isFinishing);
        JsonObject request = server.enterprise.joinRequests.stream().filter(r -> finch.equals(r.get("ouid").getAsString())).findFirst().get();
        assertEquals("Mia Stone", request.get("realName").getAsString());
        // After submitting, the next started screen must be SubmitSuccessActivity.
        assertEquals(SubmitSuccessActivity.class.getName(), next(apply).getComponent().getClassName());
    }

    /** J-ORG-92: the search finds an enterprise made on the contacts side (with its departments), as any other. */
    @Test
    public void jOrg92_findsEveryEnterprise() {
        // A unique name such as "Osprey789013 Mills" keeps the search result to one row.
        String name = "Osprey" + phone().substring(5) + " Mills";
        // Made through server.contacts rather than server.enterprise, which is the other route the
        // search has to cover.
        server.contacts.createEnterprise(server.user.createUser(phone()), name);
        MyEnterpriseActivity list = jump("mysite", MyEnterpriseActivity.class);
        list.findViewById(R.id.titleRightLayoutLeft).performClick();
        SearchEnterpriseActivity search = open(SearchEnterpriseActivity.class, next(list));
        EditText key = search.findViewById(R.id.searchEt);
        // The key keeps its original case here, unlike the lower-cased key in jOrg92_93.
        key.setText(name.substring(0, name.indexOf(' ')));
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(search, 1);
        // Besides the row count, the full name must be on screen to show the right enterprise was
        // found.
        assertTrue(Screen.find(search.getWindow().getDecorView(), name) != null);
    }

    /** J-ORG-94: a join request tells the owner with a system notice, which opens the requests to review. */
    @Test
    public void jOrg94_ownerNotified() {
        // A request from a new user to Kestrel Ltd gives the logged-in owner something to be
        // notified about.
        JsonObject ann = server.user.createUser(phone());
        server.enterprise.joinRequest(ann, mine, "hello", "Ann Lee");
        // The notice list is opened straight on the system channel, whose id is the uid of
        // server.msg.system.
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.draretix.cocospace.msg.MsgDetailListActivity.class)
                .putExtra("title", "System notices").putExtra("channelId", server.msg.system.get("uid").getAsString());
        com.draretix.cocospace.msg.MsgDetailListActivity notices = Robolectric.buildActivity(com.draretix.cocospace.msg.MsgDetailListActivity.class, open).setup().get();
        // The notice text is built from the request's real name and the enterprise name, and it is
        // polled for because the list loads asynchronously.
        StandIn.waitFor(() -> Screen.find(notices.getWindow().getDecorView(), "Ann Lee asks to join Kestrel Ltd") != null);
        Screen.tapText(notices.getWindow().getDecorView(), "Ann Lee asks to join Kestrel Ltd");
        // Tapping the notice is expected to start the join-request list.
        EnterpriseApplyListActivity screen = open(EnterpriseApplyListActivity.class, next(notices));
        rows(screen, 1);
        assertTrue(Screen.find(screen.getWindow().getDecorView(), "Ann Lee") != null);
    }

    /** J-ORG-93: an enterprise without an owner is claimed; the claimer owns it and has it among their enterprises. */
    @Test
    public void jOrg93_claim() {
        // The enterprise is created by a throwaway user and then has its owner removed, which is
        // the case where claiming is offered.
        JsonObject nobody = server.user.createUser(phone());
        JsonObject free = server.enterprise.create(nobody, "Wren Bakery");
        // The owner field is removed from the object create returned, and the final assertion
        // reads owner from this same object.
        free.remove("owner");
        // Only ouid and optionFlag are set on the hand-built row passed as the enterpriseEntity
        // extra; the test relies on the apply screen needing no more than these.
        com.draretix.cocospace.expo.search.frg.EnterpriseEntity row = new com.draretix.cocospace.expo.search.frg.EnterpriseEntity();
        row.ouid = free.get("ouid").getAsString();
        row.optionFlag = 0;
        ChooseStaffTypeActivity apply = Robolectric.buildActivity(ChooseStaffTypeActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChooseStaffTypeActivity.class).putExtra("enterpriseEntity", row)).setup().get();
        // With no owner, the owner section must become visible.
        StandIn.waitFor(() -> apply.findViewById(R.id.ownerLayout).getVisibility() == View.VISIBLE);
        ((EditText) apply.findViewById(R.id.realNameEt)).setText("Mia Stone");
        // Submitted with a real name entered before this tap.
        apply.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(apply::isFinishing);
        // Claiming writes me's uid as the owner.
        assertEquals(me.get("uid").getAsString(), free.get("owner").getAsString());
        // The claimer also becomes a member, so the enterprise counts among their own.
        assertTrue(server.contacts.isMember(me.get("uid").getAsString(), row.ouid));
    }

    /** J-ORG-94: the owner accepts one join request (the person joins) and rejects another. */
    @Test
    public void jOrg94_reviewJoinRequests() {
        // Nicknames are set on both requesters before the requests are made.
        JsonObject ann = server.user.createUser(phone());
        ann.addProperty("nickName", "Ann");
        JsonObject bob = server.user.createUser(phone());
        bob.addProperty("nickName", "Bob");
        // Login is switched to ann while the requests are created and back to me before any screen
        // opens, so the review screen loads as the owner.
        StandIn.loginAs(ann.get("telphone").getAsString());
        JsonObject a = server.enterprise.joinRequest(ann, mine, "hello", "Ann Lee");
        JsonObject b = server.enterprise.joinRequest(bob, mine, "hi", "Bob Ray");
        StandIn.loginAs(me.get("telphone").getAsString());

        // The "enterpriseUserApply" Work-tab action opens the request list directly.
        EnterpriseApplyListActivity screen = jump("enterpriseUserApply", EnterpriseApplyListActivity.class);
        // Both pending requests are listed.
        rows(screen, 2);
        Screen.tapInRow(screen.getWindow().getDecorView(), "Ann Lee", R.id.adoptBtn);
        // Accepting sets the request's adoptFlag to 1; the wait is on the request object returned
        // by joinRequest.
        StandIn.waitFor(() -> a.get("adoptFlag").getAsInt() == 1);
        // Acceptance must also add ann as a member of Kestrel Ltd.
        assertTrue(server.contacts.isMember(ann.get("uid").getAsString(), mine));
        StandIn.clicksOn();
        Screen.tapInRow(screen.getWindow().getDecorView(), "Bob Ray", R.id.refuseBtn);
        // Refusing sets adoptFlag to 2 and adds no membership.
        StandIn.waitFor(() -> b.get("adoptFlag").getAsInt() == 2);
        assertFalse(server.contacts.isMember(bob.get("uid").getAsString(), mine));
    }

    /** J-ORG-99: my followed enterprises and people are listed; unfollowing removes the row. */
    @Test
    public void jOrg99_followed() {
        // The followed user gets a nickname so their row can be found by "Otto".
        JsonObject other = server.user.createUser(phone());
        String finch = server.enterprise.create(other, "Finch Freight").get("ouid").getAsString();
        other.addProperty("nickName", "Otto");
        // The follow set for me is created on first use; it holds both an enterprise ouid and a
        // user uid, so one list shows both kinds.
        server.expo.follows.computeIfAbsent(me.get("uid").getAsString(), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(finch);
        server.expo.follows.get(me.get("uid").getAsString()).add(other.get("uid").getAsString());
        // Built without extras, so the screen loads the follows of the logged-in user.
        FollowedEnterpriseActivity screen = Robolectric.buildActivity(FollowedEnterpriseActivity.class).setup().get();
        rows(screen, 2);
        // deleteIv on the Finch Freight row asks to unfollow; the OK from R.string.qyxy_ok
        // confirms it.
        Screen.tapInRow(screen.getWindow().getDecorView(), "Finch Freight", R.id.deleteIv);
        StandIn.waitFor(() -> Screen.findText(screen.getWindow().getDecorView(), screen.getString(R.string.qyxy_ok)) != null);
        Screen.tap(screen, screen.getString(R.string.qyxy_ok));
        // The set is fetched once; the wait then polls that same set for the removal.
        Set<String> follows = server.expo.follows.get(me.get("uid").getAsString());
        StandIn.waitFor(() -> !follows.contains(finch));
        // One row is left, and it must be the followed person.
        rows(screen, 1);
        assertTrue(Screen.find(screen.getWindow().getDecorView(), "Otto") != null);
    }
    /** J-ORG-90: the owner's management entry on the Contacts tab opens the menu, whose "dissolve" ends the main enterprise. */
    @Test
    public void jOrg90_managementMenu() {
        // a cold start with the saved login: the tab loads my profile
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CONTACTS)).setup().get();
        // Tapping the Contacts tab label makes the tab show its page.
        Screen.tap(tabs, tabs.getString(R.string.contacts));
        // managerTv may not exist or may stay hidden until the profile loads, so both null and
        // visibility are checked on each poll.
        StandIn.waitFor(() -> {
            View manager = tabs.getWindow().getDecorView().findViewById(R.id.managerTv);
            return manager != null && manager.getVisibility() == View.VISIBLE;
        });
        tabs.getWindow().getDecorView().findViewById(R.id.managerTv).performClick();
        // The management entry starts EnterpriseManagerActivity.
        com.draretix.cocospace.enterprise.manage.EnterpriseManagerActivity menu = open(com.draretix.cocospace.enterprise.manage.EnterpriseManagerActivity.class, next(tabs));
        Screen.tapText(menu.getWindow().getDecorView(), menu.getString(R.string.dissolve_enterprise));
        // The confirmation's sureBtn is taken with last, so a later-added view with the same id,
        // the dialog's, is used.
        StandIn.waitFor(() -> InvitationTest.last(menu.getWindow().getDecorView(), R.id.sureBtn) != null);
        InvitationTest.last(menu.getWindow().getDecorView(), R.id.sureBtn).performClick();
        // The main enterprise of me is Kestrel Ltd, so dissolving it removes mine.
        StandIn.waitFor(() -> !server.contacts.enterprises.containsKey(mine));
        // Heron Works, where me is only a member, is untouched.
        assertTrue(server.contacts.enterprises.containsKey(heron));
    }
    /** J-ORG-95: from my enterprise's relationships, a registered enterprise is invited as a supplier. */
    @Test
    public void jOrg95_inviteEnterprise() {
        // The enterprise to invite belongs to another user and has a unique name like
        // "Plover789013".
        JsonObject other = server.user.createUser(phone());
        String name = "Plover" + phone().substring(5);
        // Its ouid is the expected beEnterpriseId of the stored relation.
        String plover = server.enterprise.create(other, name).get("ouid").getAsString();
        // my enterprise with its page, as enterprise/enterprise/save makes it
        String myPage = server.enterprise.create(me, "Kite Co").get("ouid").getAsString();
        // The new enterprise is also added to me's contacts enterprises.
        server.contacts.addEnterprise(me, myPage);
        // beEnterpriseId here carries my own enterprise, which the screen uses as the inviting
        // side.
        android.content.Intent start = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity.class).putExtra("beEnterpriseId", myPage);
        com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity screen = Robolectric.buildActivity(
                com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity.class, start).setup().get();
        // the screen first lists every enterprise; a later answer to that would replace the search's
        StandIn.settle();
        // The full name is searched, so one row is expected.
        EditText key = screen.findViewById(R.id.searchEt);
        key.setText(name);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // sendBtn on that row asks to invite it; a dialog confirms with btn_pos.
        rows(screen, 1).getChildAt(0).findViewById(R.id.sendBtn).performClick();
        // last picks the newest btn_pos, the one of the dialog just opened.
        StandIn.waitFor(() -> last(screen.getWindow().getDecorView(), R.id.btn_pos) != null);
        last(screen.getWindow().getDecorView(), R.id.btn_pos).performClick();
        // The invitation is stored as a relation from myPage to plover with type 0; the wait ends
        // when such a relation exists.
        StandIn.waitFor(() -> server.enterprise.relations.stream().anyMatch(r -> myPage.equals(r.get("enterpriseId").getAsString())
                && plover.equals(r.get("beEnterpriseId").getAsString()) && r.get("type").getAsInt() == 0));
    }

    /**
     * Returns the list at once, with no wait or layout; used only after rows(screen, count) has
     * already laid it out.
     */
    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** J-ORG-98: an invitation from another enterprise is listed, read and confirmed; the confirmed one leaves the list. */
    @Test
    public void jOrg98_confirmInvitation() {
        // Builds by hand a pending invitation from Tern Tools to Kestrel Ltd.
        JsonObject other = server.user.createUser(phone());
        JsonObject from = server.enterprise.create(other, "Tern Tools");
        JsonObject r = new JsonObject();
        r.addProperty("id", server.newId());
        r.addProperty("enterpriseId", from.get("ouid").getAsString());
        r.addProperty("beEnterpriseId", mine);
        // type 0 is the state the list shows; confirming is expected to turn it into 1.
        r.addProperty("type", 0);
        r.addProperty("relationType", 1);
        r.addProperty("name", "Tern Tools");
        r.addProperty("createDate", 1_600_000_000_000L);
        // The relation is put straight into the server's list, so the screen loads it like any
        // other.
        server.enterprise.relations.add(r);
        com.draretix.cocospace.enterprise.invitation.InvitationAuthActivity list = Robolectric.buildActivity(
                com.draretix.cocospace.enterprise.invitation.InvitationAuthActivity.class).setup().get();
        rows(list, 1);
        // Opening the list is expected to set acceptReadDate on me's record, which marks the
        // invitations as read.
        StandIn.waitFor(() -> me.has("acceptReadDate"));
        // Tapping the row starts the letter screen for a result.
        rows(list).getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult letter = shadowOf(list).getNextStartedActivityForResult();
        // The letter screen is built from the exact intent the list started.
        ConfirmationLetterActivity confirm = Robolectric.buildActivity(ConfirmationLetterActivity.class, letter.intent).setup().get();
        confirm.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(confirm::isFinishing);
        // Confirming turns the relation's type from 0 to 1.
        assertEquals(1, r.get("type").getAsInt());
        // The letter's result is handed back to the list by hand, which is what makes the list
        // drop the confirmed row.
        shadowOf(list).receiveResult(letter.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }
    /** My enterprise with its page, as enterprise/enterprise/save makes it. */
    private String myPage() {
        // Same steps as in jOrg95_inviteEnterprise: a server-side enterprise named Kite Co owned
        // by me, then added to me's contacts enterprises.
        String ouid = server.enterprise.create(me, "Kite Co").get("ouid").getAsString();
        server.contacts.addEnterprise(me, ouid);
        return ouid;
    }

    /** J-ORG-96: a company not on the app is invited as a customer; it is kept for its phone to claim; a short phone is refused. */
    @Test
    public void jOrg96_inviteUnregisteredCompany() {
        // The form runs with this page as the inviting enterprise.
        String page = myPage();
        com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity search = Robolectric.buildActivity(
                com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity.class)
                        .putExtra("beEnterpriseId", page)).setup().get();
        // The invi_company entry starts the form for a company not on the app.
        Screen.tapText(search.getWindow().getDecorView(), search.getString(R.string.invi_company));
        com.draretix.cocospace.enterprise.invitation.InvitationCompanyActivity form = open(com.draretix.cocospace.enterprise.invitation.InvitationCompanyActivity.class, next(search));
        ((EditText) form.findViewById(R.id.nameEt)).setText("Ida Park");
        ((EditText) form.findViewById(R.id.companyNameEt)).setText("Gull Garden");
        ((EditText) form.findViewById(R.id.emailEt)).setText("ida@gull.example");
        ((EditText) form.findViewById(R.id.mobileEt)).setText("1351234");
        // Choosing customer is expected to store relationType 2.
        Screen.tapText(form.getWindow().getDecorView(), form.getString(R.string.customer));
        // The first submit uses a 7-digit mobile, and the form must stay open.
        form.findViewById(R.id.submitBtn).performClick();
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.mobileEt)).setText("13512341234");
        StandIn.clicksOn();
        form.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(form::isFinishing);
        // The invited company is found by name, and findFirst().get() throws if it was not
        // created.
        JsonObject gull = server.enterprise.enterprises.values().stream().filter(e -> "Gull Garden".equals(e.get("name").getAsString())).findFirst().get();
        // No owner is set, so the phone holder can claim it later.
        assertFalse(gull.has("owner"));
        // The relation is matched by the new company's ouid on the invited side.
        JsonObject r = server.enterprise.relations.stream().filter(x -> gull.get("ouid").getAsString().equals(x.get("beEnterpriseId").getAsString())).findFirst().get();
        assertEquals(page, r.get("enterpriseId").getAsString());
        assertEquals(2, r.get("relationType").getAsInt());
    }

    /** J-ORG-97: an enterprise admin asks another enterprise for a relationship with a note; supplier is the one given. */
    @Test
    public void jOrg97_askRelationship() {
        String page = myPage();
        JsonObject other = server.user.createUser(phone());
        String target = server.enterprise.create(other, "Rook Rail").get("ouid").getAsString();
        // beEnterpriseId is the enterprise asked and enterpriseId the asking page.
        AuthEnterpriseActivity screen = Robolectric.buildActivity(AuthEnterpriseActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuthEnterpriseActivity.class)
                        .putExtra("beEnterpriseId", target).putExtra("enterpriseId", page)).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("We ship your rails");
        // Submit is found by its literal text.
        com.draretix.cocospace.Screen.tapText(screen.getWindow().getDecorView(), "Submit");
        StandIn.waitFor(screen::isFinishing);
        // The screen returns the asked enterprise's ouid as its result.
        assertEquals(target, shadowOf(screen).getResultIntent().getStringExtra("beEnterpriseId"));
        JsonObject r = server.enterprise.relations.stream().filter(x -> target.equals(x.get("beEnterpriseId").getAsString())).findFirst().get();
        assertEquals("We ship your rails", r.get("content").getAsString());
        // With no type chosen, the stored relationType is 1, which is supplier.
        assertEquals(1, r.get("relationType").getAsInt());
    }
    /**
     * Builds the result a dictionary chooser returns: a one-entry "selectedList" with the given
     * code and value.
     */
    private static android.content.Intent chosen(String code, String val) {
        com.draretix.cocospace.industry.choose.DictionariesEntity e = new com.draretix.cocospace.industry.choose.DictionariesEntity();
        e.code = code;
        e.val = val;
        java.util.ArrayList<com.draretix.cocospace.industry.choose.DictionariesEntity> list = new java.util.ArrayList<>();
        list.add(e);
        return new android.content.Intent().putParcelableArrayListExtra("selectedList", list);
    }

    /** J-ORG-91: an enterprise created from my list with every required field is saved and listed as mine; without a logo nothing is sent. */
    @Test
    public void jOrg91_createEnterprise() throws Exception {
        // Creation starts from the my-enterprises list.
        MyEnterpriseActivity list = jump("mysite", MyEnterpriseActivity.class);
        // titleRightLayout here starts CreateEnterpriseActivity, unlike the search entry in the
        // left title area.
        list.findViewById(R.id.titleRightLayout).performClick();
        CreateEnterpriseActivity screen = open(CreateEnterpriseActivity.class, next(list));
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.nameEt)).setText("Lark Labs");
        // The industry tap starts a chooser for a result; its result is fed back at once through
        // the shadow.
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.industry));
        // "i7" is the code later expected in industryId.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen("i7", "Research"));
        StandIn.clicksOn();
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.service_type));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen("s7", "Testing"));
        // the address picker over province.json: its first entry is taken
        StandIn.clicksOn();
        // The picker may not show on the first tap, so the wait below taps again until its OK
        // button appears.
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.address));
        StandIn.waitFor(() -> {
            View submit = Screen.findText(screen.getWindow().getDecorView(), "OK");
            if (submit == null) {
                StandIn.clicksOn();
                Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.address));
            }
            return submit != null;
        });
        // OK takes the picker's first entry, which must give a non-empty enterpriseProvince.
        Screen.findText(screen.getWindow().getDecorView(), "OK").performClick();
        StandIn.clicksOn();
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.date_of_establishment));
        // The date dialog's sureBtn is found with last and must exist to be tapped.
        StandIn.waitFor(() -> last(screen.getWindow().getDecorView(), R.id.sureBtn) != null);
        assertTrue(Screen.tapId(screen.getWindow().getDecorView(), R.id.sureBtn));
        ((EditText) screen.findViewById(R.id.detailAddressEt)).setText("1 Quay Road");
        ((EditText) screen.findViewById(R.id.introEt)).setText("Tests of all kinds");
        // Saving before a picture is delivered must leave the screen open.
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertFalse(screen.isFinishing());

        // PublishTest.picked() is delivered as the result for request code 888, the one this
        // screen is given its picture under.
        shadow.callOnActivityResult(888, Activity.RESULT_OK, com.draretix.cocospace.publish.PublishTest.picked());
        // Handling the picture shows loadingPopup; saving is tried only after it hides.
        StandIn.waitFor(() -> !screen.loadingPopup.isShow());
        screen.findViewById(R.id.titleRightLayout).performClick();
        // A saved enterprise finishes the screen.
        StandIn.waitFor(screen::isFinishing);
        // The record is found by name; get() throws if the save did not reach the server.
        JsonObject lark = server.enterprise.enterprises.values().stream().filter(e -> "Lark Labs".equals(e.get("name").getAsString())).findFirst().get();
        assertEquals(me.get("uid").getAsString(), lark.get("owner").getAsString());
        assertEquals("i7", lark.get("industryId").getAsString());
        assertFalse(lark.get("enterpriseProvince").getAsString().isEmpty());
        // The creator is also made a member, which puts the enterprise in their list.
        assertTrue(server.contacts.isMember(me.get("uid").getAsString(), lark.get("ouid").getAsString()));
    }
    /** J-ORG-100: choosing the enterprise to publish as opens its page ready to publish (the screen nothing starts yet). */
    @Test
    public void jOrg100_choosePublishIdentity() {
        // A hand-built entry with only ouid and name is enough for the list to show and pick it.
        com.draretix.cocospace.expo.search.frg.EnterpriseEntity kestrel = new com.draretix.cocospace.expo.search.frg.EnterpriseEntity();
        kestrel.ouid = mine;
        kestrel.name = "Kestrel Ltd";
        java.util.ArrayList<com.draretix.cocospace.expo.search.frg.EnterpriseEntity> list = new java.util.ArrayList<>();
        list.add(kestrel);
        // The list to choose from is given as the "list" extra.
        ChoosePublishEnterpriseactivity screen = Robolectric.buildActivity(ChoosePublishEnterpriseactivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChoosePublishEnterpriseactivity.class)
                        .putParcelableArrayListExtra("list", list)).setup().get();
        // Tapping the only row starts the next screen.
        rows(screen, 1).getChildAt(0).performClick();
        android.content.Intent page = next(screen);
        assertEquals(com.draretix.cocospace.expo.detail.ExpoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(mine, page.getStringExtra("enterpriseId"));
        // showPublish must be true so the page opens ready to publish.
        assertTrue(page.getBooleanExtra("showPublish", false));
    }
    /**
     * Builds a sub-admin entry from a user's uid and nickName; the user must have a nickName,
     * since a missing key makes get return null.
     */
    private static com.draretix.cocospace.activity.mine.bean.AdminpersonBean admin(JsonObject user) {
        com.draretix.cocospace.activity.mine.bean.AdminpersonBean a = new com.draretix.cocospace.activity.mine.bean.AdminpersonBean();
        a.setUid(user.get("uid").getAsString());
        a.setName(user.get("nickName").getAsString());
        return a;
    }

    /** J-ORG-89: the owner removes one of two sub-administrators after confirming; the other stays. */
    @Test
    public void jOrg89_removeSubAdmin() {
        // Both users get nicknames before admin reads them.
        JsonObject ann = server.user.createUser(phone());
        ann.addProperty("nickName", "Ann");
        JsonObject bob = server.user.createUser(phone());
        bob.addProperty("nickName", "Bob");
        // Both join Kestrel Ltd so they can be listed as its admins.
        server.contacts.join(ann, mine);
        server.contacts.join(bob, mine);
        java.util.ArrayList<com.draretix.cocospace.activity.mine.bean.AdminpersonBean> admins = new java.util.ArrayList<>();
        admins.add(admin(ann));
        admins.add(admin(bob));
        // The admins to remove from are passed as the "list" extra, with mine as ouid.
        com.draretix.cocospace.enterprise.admin.RemoveSubAdminActivity screen = Robolectric.buildActivity(com.draretix.cocospace.enterprise.admin.RemoveSubAdminActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.draretix.cocospace.enterprise.admin.RemoveSubAdminActivity.class)
                        .putExtra("ouid", mine).putParcelableArrayListExtra("list", admins)).setup().get();
        // The first row is ann, since admins holds ann then bob.
        rows(screen, 2).getChildAt(0).performClick();
        // titleRightLayout asks to remove the selected admin; the dialog's sureBtn confirms it.
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> last(screen.getWindow().getDecorView(), R.id.sureBtn) != null);
        last(screen.getWindow().getDecorView(), R.id.sureBtn).performClick();
        StandIn.waitFor(screen::isFinishing);
        // The screen ends with RESULT_OK, which tells its caller the list changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server keeps admins as a uid array on the contacts enterprise; only bob's uid must
        // remain.
        com.google.gson.JsonArray kept = server.contacts.enterprises.get(mine).getAsJsonArray("admins");
        assertEquals(1, kept.size());
        assertEquals(bob.get("uid").getAsString(), kept.get(0).getAsString());
    }
}
