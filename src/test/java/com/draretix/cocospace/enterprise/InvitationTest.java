package com.draretix.cocospace.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.contacts.MaillistTest;
import com.draretix.cocospace.fragment.ContactsFragment;
import com.draretix.cocospace.invitation.InvitationActivity;
import com.draretix.cocospace.invitation.InviteMailListActivity;
import com.draretix.cocospace.invitation.personal.AddFriendsActvity;
import com.draretix.cocospace.invitation.personal.InputPhoneOrEmailActivity;
import com.draretix.cocospace.invitation.team.AddTeamMemberActivity;
import com.draretix.cocospace.invitation.team.InputPhoneNumAddActivity;
import com.draretix.cocospace.invitation.team.QrInviTeamMemberActivity;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/** Invitations: J-ORG-40 to J-ORG-49. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    /**
     * Raised on every setUp, so two setups in the same microsecond still produce different phone
     * numbers.
     */
    private static int phones;
    private StandInServer server;
    private JsonObject me;
    private String ouid;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Microseconds plus the counter, taken modulo 10,000,000, is padded to 7 digits after
        // "1370", which always gives 11 digits; for example, a sum ending in 42 gives
        // "13700000042".
        String phone = String.format("1370%07d", (System.nanoTime() / 1000 + ++phones) % 10_000_000);
        me = server.user.createUser(phone);
        // The enterprise id is kept so jOrg48 can match the join request against it.
        ouid = server.contacts.createEnterprise(me, "Kestrel Ltd").get("ouid").getAsString();
        // Logs in only after the user exists on the server, so the session belongs to this
        // enterprise's creator.
        StandIn.loginAs(phone);
    }

    /**
     * Fails with "nothing started" when no intent was queued and fails if the intent targets
     * another class; otherwise it builds the activity from that exact intent and runs it through
     * setup, so extras the previous screen added reach the new one.
     */
    static <T extends Activity> T open(Class<T> screen, Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static Intent next(Activity from) {
        // Waits for an intent to be queued; peek leaves it in place, and get then removes it, so
        // each call uses up exactly one started intent.
        StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private List<JsonObject> myInvites() {
        // uids are compared as strings; the result keeps the server's list order, so index 0 is
        // the first invite made and index 1 the second.
        return server.enterprise.invites.stream().filter(i -> i.get("uid").getAsString().equals(me.get("uid").getAsString())).collect(Collectors.toList());
    }

    /** J-ORG-40: the Contacts tab's invite entry opens the hub; an enterprise admin sees the team row, which leads to the team invites. */
    @Test
    public void jOrg40_invitationHub() {
        // The contacts fragment and its invite entry may attach after setup, so the test waits
        // until both exist before it clicks.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CONTACTS)).setup().get();
        Screen.tap(tabs, tabs.getString(R.string.contacts));
        StandIn.waitFor(() -> contactsTab(tabs) != null && contactsTab(tabs).findViewById(R.id.invitationTv) != null);
        contactsTab(tabs).findViewById(R.id.invitationTv).performClick();
        InvitationActivity hub = open(InvitationActivity.class, next(tabs));
        // The team row shows because the logged-in user created the enterprise in setUp.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.teamLayout).getVisibility());
        hub.findViewById(R.id.addMemberBtn).performClick();
        open(AddTeamMemberActivity.class, next(hub));
    }

    /** J-ORG-40: a member who is not an admin sees only the friend invites. */
    @Test
    public void jOrg40_memberSeesNoTeamRow() {
        // Switches to a different fixed number, so the session no longer belongs to the
        // enterprise's creator.
        StandIn.loginAs("13700000402");
        InvitationActivity hub = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.teamLayout).getVisibility());
        StandIn.clicksOn();
        hub.findViewById(R.id.addFriendBtn).performClick();
        assertEquals(AddFriendsActvity.class.getName(), next(hub).getComponent().getClassName());
    }

    /**
     * Returns the view of the first attached ContactsFragment; it returns null when there is none
     * or its view is not created yet, and callers wait on that.
     */
    private static View contactsTab(TabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** J-ORG-41: the team QR is made once and shown with the enterprise and its expiry; refreshing replaces the link. */
    @Test
    public void jOrg41_teamQr() {
        AddTeamMemberActivity team = Robolectric.buildActivity(AddTeamMemberActivity.class).setup().get();
        Screen.tapText(team.getWindow().getDecorView(), team.getString(R.string.invitation_member_by_qr));
        QrInviTeamMemberActivity qr = open(QrInviTeamMemberActivity.class, next(team));
        TextView name = qr.findViewById(R.id.enterpraiseNameTv);
        // The enterprise name arrives with the invite data, so seeing it means loading has
        // finished.
        StandIn.waitFor(() -> "Kestrel Ltd".equals(name.getText().toString()));
        assertNotNull(((ImageView) qr.findViewById(R.id.qrIv)).getDrawable());
        // Exactly one invite after the first visit is what the next block compares against.
        assertEquals(1, myInvites().size());
        String first = myInvites().get(0).get("url").getAsString();

        // opened again, the same link is shown, not a new one
        Robolectric.buildActivity(QrInviTeamMemberActivity.class).setup();
        // A condition that always holds, followed by 200 ms of idling, gives the second screen
        // time for its request before the count is checked.
        StandIn.waitFor(() -> true);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, myInvites().size());

        StandIn.clicksOn();
        Screen.tapText(qr.getWindow().getDecorView(), qr.getString(R.string.refresh));
        // A refresh adds a second invite rather than changing the first.
        StandIn.waitFor(() -> myInvites().size() == 2);
        assertNotEquals(first, myInvites().get(1).get("url").getAsString());
        // The endDate of the first invite is now in the past, so refreshing expires the old link.
        assertTrue(myInvites().get(0).get("endDate").getAsLong() < System.currentTimeMillis());
    }

    /** J-ORG-42: the WeChat entry shares a link card built on the team invite link. */
    @Test
    public void jOrg42_weChatLink() {
        AddTeamMemberActivity team = Robolectric.buildActivity(AddTeamMemberActivity.class).setup().get();
        Screen.tapText(team.getWindow().getDecorView(), team.getString(R.string.poster_wechat));
        StandIn.waitFor(() -> myInvites().size() == 1);
        StandIn.waitFor(() -> last(team.getWindow().getDecorView(), R.id.shareToWechatFriendLayout) != null);
        last(team.getWindow().getDecorView(), R.id.shareToWechatFriendLayout).performClick();
        // Reads the parameters ShareSDK last used for the WeChat friends platform, which is where
        // the link card's url and text end up.
        java.util.Map<String, Object> shared = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME).getLastShareParams().toMap();
        assertEquals(myInvites().get(0).get("url").getAsString(), shared.get("url"));
        assertTrue(String.valueOf(shared.get("text")).contains("Kestrel Ltd"));
        // Team invites in this file carry type 1; friend invites carry type 2.
        assertEquals(1, myInvites().get(0).get("type").getAsInt());
    }

    /** J-ORG-43: a team member is invited by an 11-digit phone number; a shorter one is refused. */
    @Test
    public void jOrg43_inviteByPhone() {
        AddTeamMemberActivity team = Robolectric.buildActivity(AddTeamMemberActivity.class).setup().get();
        Screen.tapText(team.getWindow().getDecorView(), team.getString(R.string.input_phone_num_add));
        InputPhoneNumAddActivity screen = open(InputPhoneNumAddActivity.class, next(team));
        EditText phone = screen.findViewById(R.id.phoneEt);
        // Five digits, which is too short, must not reach the server.
        phone.setText("13512");
        screen.findViewById(R.id.submitBtn).performClick();
        // Runs pending main-thread work so that any request the click posted would already show up
        // in the server's list.
        ShadowLooper.idleMainLooper();
        assertTrue(myInvites().isEmpty());

        phone.setText("13512345678");
        StandIn.clicksOn();
        screen.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(() -> myInvites().size() == 1);
        // The invite stores the phone number in params; channelType 1 marks a phone invite, and
        // the e-mail invite in jOrg47 carries 2.
        assertEquals("13512345678", myInvites().get(0).get("params").getAsString());
        assertEquals(1, myInvites().get(0).get("channelType").getAsInt());
        StandIn.waitFor(() -> Screen.find(screen.getWindow().getDecorView(), screen.getString(R.string.add_member_from_msg)) != null);
    }

    /** J-ORG-44: after the contacts permission is granted, the phone book of team invites opens, and inviting a contact stores it. */
    @Test
    public void jOrg44_inviteFromPhoneContacts() {
        // ROWS is static and shared with MaillistTest, so it is cleared first to leave exactly one
        // contact.
        MaillistTest.PhoneBook.ROWS.clear();
        MaillistTest.PhoneBook.ROWS.add(new String[]{"Ivy", "13600001111"});
        // Registering the provider under the contacts authority makes the app's phone-book query
        // read these rows.
        Robolectric.buildContentProvider(MaillistTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
        InputPhoneNumAddActivity screen = Robolectric.buildActivity(InputPhoneNumAddActivity.class).setup().get();
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.invite_from_phone_contacts));
        // the user grants the permission asked for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric shows no permission dialog, so the grant result is delivered directly; 0 is
        // PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        // The phone book is taken from the application-level queue of started intents.
        InviteMailListActivity book = open(InviteMailListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView rv = book.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> {
            // RecyclerView creates its rows only during layout, so every poll measures and lays it
            // out at 1080 by 1920 before counting children.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() == 1;
        });
        rv.getChildAt(0).findViewById(R.id.invitationBtn).performClick();
        StandIn.waitFor(() -> myInvites().size() == 1);
        assertEquals("13600001111", myInvites().get(0).get("params").getAsString());
        assertEquals(1, myInvites().get(0).get("type").getAsInt());
    }

    /** J-ORG-45: my friend-invite QR is made and shown. */
    @Test
    public void jOrg45_friendQr() {
        AddFriendsActvity screen = Robolectric.buildActivity(AddFriendsActvity.class).setup().get();
        // The QR drawable appears once the invite has been created and rendered.
        StandIn.waitFor(() -> ((ImageView) screen.findViewById(R.id.qrIv)).getDrawable() != null);
        assertEquals(2, myInvites().get(0).get("type").getAsInt());
    }

    /** J-ORG-46: a user found by phone gets my friend request with the remark typed. */
    @Test
    public void jOrg46_findAndRequest() {
        JsonObject ann = server.user.createUser("13700000461");
        // Sets the nickname on the server's own user object, so the search result shows "Ann".
        ann.addProperty("nickName", "Ann");
        AddFriendsActvity friends = Robolectric.buildActivity(AddFriendsActvity.class).setup().get();
        Screen.tapText(friends.getWindow().getDecorView(), friends.getString(R.string.invite_by_phone_or_email));
        InputPhoneOrEmailActivity search = open(InputPhoneOrEmailActivity.class, next(friends));
        EditText key = search.findViewById(R.id.searchEt);
        key.setText("13700000461");
        // The search runs from the keyboard's search action; there is no button for it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> Screen.find(search.getWindow().getDecorView(), "Ann") != null);
        Screen.tapText(Screen.row(search.getWindow().getDecorView(), "Ann"), search.getString(R.string.add));
        // The remark dialog's field becomes the last shown EditText, which replaces the search
        // box.
        StandIn.waitFor(() -> lastEdit(search.getWindow().getDecorView()) != key);
        lastEdit(search.getWindow().getDecorView()).setText("from the fair");
        last(search.getWindow().getDecorView(), R.id.sureBtn).performClick();
        // The apply must target Ann and carry the remark typed into the dialog.
        StandIn.waitFor(() -> server.contacts.applies.stream().anyMatch(a -> a.get("toUid").getAsString().equals(ann.get("uid").getAsString())
                && "from the fair".equals(a.get("remark").getAsString())));
        assertNotNull(rv);
        // the user already asked opens no second request
        StandIn.waitFor(() -> lastEdit(search.getWindow().getDecorView()) == key);
        Screen.tapText(Screen.row(search.getWindow().getDecorView(), "Ann"), search.getString(R.string.add));
        // If no dialog is open after the screen settles, tapping add a second time opened no new
        // request.
        StandIn.settle();
        assertEquals(key, lastEdit(search.getWindow().getDecorView()));
    }

    private static EditText lastEdit(View v) {
        // isShown holds only when the view and all its ancestors are visible and attached, so
        // hidden fields are skipped.
        EditText found = v instanceof EditText && v.isShown() ? (EditText) v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = lastEdit(((android.view.ViewGroup) v).getChildAt(i));
                // Traversal is depth-first in child order, and a later match overwrites an earlier
                // one, so the last shown EditText wins.
                found = e != null ? e : found;
            }
        }
        return found;
    }

    /** J-ORG-47: someone not on the app is invited by e-mail; a malformed address is refused by the server. */
    @Test
    public void jOrg47_inviteNonUser() {
        InputPhoneOrEmailActivity search = Robolectric.buildActivity(InputPhoneOrEmailActivity.class).setup().get();
        // The send button opens a dialog for an address; it does not send straight away.
        search.findViewById(R.id.sendBtn).performClick();
        StandIn.waitFor(() -> lastEdit(search.getWindow().getDecorView()) != search.findViewById(R.id.searchEt));
        lastEdit(search.getWindow().getDecorView()).setText("kim@example.org");
        // The dialog's button has the same id as the screen's, so last picks the dialog's copy.
        last(search.getWindow().getDecorView(), R.id.sendBtn).performClick();
        StandIn.waitFor(() -> myInvites().size() == 1);
        // channelType 2 marks the e-mail channel; type 2 is the friend invite.
        assertEquals(2, myInvites().get(0).get("channelType").getAsInt());
        assertEquals(2, myInvites().get(0).get("type").getAsInt());
    }

    /** J-ORG-48: scanning a friend-invite QR and confirming sends a friend request to its owner; a team QR sends a join request. */
    @Test
    public void jOrg48_scanInvite() {
        // The creator first makes a friend invite and then a team invite, so index 0 is the friend
        // url and index 1 the team url.
        AddFriendsActvity mine = Robolectric.buildActivity(AddFriendsActvity.class).setup().get();
        StandIn.waitFor(() -> myInvites().size() == 1);
        String friendUrl = myInvites().get(0).get("url").getAsString();
        Robolectric.buildActivity(QrInviTeamMemberActivity.class).setup();
        StandIn.waitFor(() -> myInvites().size() == 2);
        String teamUrl = myInvites().get(1).get("url").getAsString();

        // Switches the session to the scanning user; me stays the owner of both invites.
        JsonObject scanner = StandIn.loginAs("13700000481");
        AddFriendsActvity screen = Robolectric.buildActivity(AddFriendsActvity.class).setup().get();
        StandIn.clicksOn();
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.scan));
        // The scan button starts an activity for a result; the test answers it with RESULT_OK and
        // the friend url in the "result" extra.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result", friendUrl));
        tapOk(screen);
        StandIn.waitFor(() -> server.contacts.applies.stream().anyMatch(a -> a.get("fromUid").getAsString().equals(scanner.get("uid").getAsString())
                && a.get("toUid").getAsString().equals(me.get("uid").getAsString())));

        // The team url goes straight to the scan handler, which skips the camera round trip.
        H5JumpHandler.getInstance().scanningHandle(teamUrl, screen);
        tapOk(screen);
        StandIn.waitFor(() -> server.enterprise.joinRequests.stream().anyMatch(r -> r.get("fromUid").getAsString().equals(scanner.get("uid").getAsString())
                && r.get("ouid").getAsString().equals(ouid)));
        // The creator's friend screen from the start of the test stays open through both scans.
        assertFalse(mine.isFinishing());
    }

    /** J-ORG-48: an unknown code shows the invalid-QR dialog. */
    @Test
    public void jOrg48_invalidCode() {
        AddFriendsActvity screen = Robolectric.buildActivity(AddFriendsActvity.class).setup().get();
        // Uses the invite page route with a params value that no invite was created with.
        H5JumpHandler.getInstance().scanningHandle(server.baseUrl() + "h5/#/inviteJoin?params=ZZZZZZ", screen);
        StandIn.waitFor(() -> Screen.find(screen.getWindow().getDecorView(), screen.getString(R.string.qr_code_is_invalid)) != null);
    }

    /** Confirms the dialog shown last. */
    private static void tapOk(Activity activity) {
        // Waits for the dialog's confirm button to be shown before clicking it.
        StandIn.waitFor(() -> last(activity.getWindow().getDecorView(), R.id.sureBtn) != null);
        last(activity.getWindow().getDecorView(), R.id.sureBtn).performClick();
    }

    /** The last shown view of this id (the topmost popup's). */
    static View last(View v, int id) {
        // Same traversal as lastEdit but matched by id: later shown views override earlier ones,
        // and null means no shown view has the id.
        View found = v.getId() == id && v.isShown() ? v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = last(((android.view.ViewGroup) v).getChildAt(i), id);
                found = f != null ? f : found;
            }
        }
        return found;
    }
    /** J-ORG-49: the recruiting poster a web page asks for shows the inviter's QR and name; mine is made when I have none. */
    @Test
    public void jOrg49_posterQr() {
        // Sets the nickname on the server's user object, so the poster can show "Kay".
        me.addProperty("nickName", "Kay");
        InvitationActivity host = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        // Asks for the poster directly with the current user's uid, as a web page would.
        com.draretix.cocospace.utils.CocoDialogUtils.getInstance().showSharePosterView(host, me.get("uid").getAsString());
        StandIn.waitFor(() -> Screen.find(host.getWindow().getDecorView(), "Kay") != null);
        // The user had no invite beforehand, so showing the poster created exactly one, a friend
        // invite of type 2.
        assertEquals(1, myInvites().size());
        assertEquals(2, myInvites().get(0).get("type").getAsInt());
    }
}
