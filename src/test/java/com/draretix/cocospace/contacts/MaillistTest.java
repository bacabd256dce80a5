/*
 * Robolectric tests for the contacts hub activity and the screens it opens, run against the server
 * fixture returned by StandIn.start(). setUp seeds shared state: a logged-in account that owns one
 * enterprise, two friend requests addressed to it, and one friend stored as its only recent
 * contact. Tests then drive the UI and check results by reading and changing the same fixture
 * collections (applies, friends, recent, invites). Navigation is checked by taking the next
 * started intent from Screens.nextStarted and, through start, asserting its target class before
 * that activity is built. The list and hub helpers block until RecyclerViews show the expected row
 * counts, so row assertions only run once rows are bound.
 */
package com.draretix.cocospace.contacts;

import com.draretix.cocospace.Screen;
import static com.draretix.cocospace.contacts.Screens.nextStarted;
import static com.draretix.cocospace.contacts.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.maillist.ChooseContactActivity;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.ContactListActivity;
import com.draretix.cocospace.maillist.MaillistActivity;
import com.draretix.cocospace.maillist.apply.AddFriendActivity;
import com.draretix.cocospace.maillist.apply.ApplyActivity;
import com.draretix.cocospace.maillist.friend.FriendListActivity;
import com.draretix.cocospace.maillist.search.SearchGroupOrUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.search.SearchUserActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.SetUserRemarkActivity;
import com.draretix.cocospace.user.UserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ContactsArea;
import standin.StandInServer;

/** The contacts hub and friends: J-ORG-50 to J-ORG-63, J-CORE-19. I work at "Acme"; Amy and Ben sent me requests; I talked to Cid lately. */
@RunWith(RobolectricTestRunner.class)
public class MaillistTest {
    /**
     * Contacts area of the server started in setUp; tests read its maps to confirm the effects on
     * the server side.
     */
    private ContactsArea contacts;
    private JsonObject me;
    /**
     * The account that setUp befriends and stores as my only recent contact, so most row
     * assertions expect this user.
     */
    private JsonObject cid;
    /**
     * Id of my enterprise, taken from the createEnterprise response; compared with
     * MyApplication.selectOrgId and with the org chart intent extras.
     */
    private String ouid;

    /**
     * The order matters: the account must exist before createEnterprise and login, and requests
     * and friends are seeded before any activity is built, so every screen loads the full seed.
     */
    @Before
    public void setUp() {
        contacts = StandIn.start().contacts;
        String phone = Screens.phone();
        me = StandInServer.get().user.createUser(phone);
        ouid = contacts.createEnterprise(me, "Acme").get("ouid").getAsString();
        StandIn.loginAs(phone);
        // Each request comes from a freshly created account and carries the remark "hi from " plus
        // its name, so the hub test can accept either row by its text.
        for (String name : new String[]{"Amy", "Ben"}) {
            JsonObject a = new JsonObject();
            a.addProperty("id", StandInServer.get().newId());
            a.addProperty("fromUid", user(name).get("uid").getAsString());
            a.addProperty("toUid", uid(me));
            a.addProperty("remark", "hi from " + name);
            // Both requests start with adoptFlag 0; the reject test waits for the refused one to
            // change to 2.
            a.addProperty("adoptFlag", 0);
            contacts.applies.add(a);
        }
        cid = user("Cid");
        Screens.befriend(me, cid);
        // Maps my uid to a mutable list holding only the befriended user, which is why hub expects
        // exactly one recent row.
        contacts.recent.put(uid(me), new ArrayList<>(Collections.singletonList(uid(cid))));
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /**
     * Waits until both the adapter count and the laid-out child count equal rows. Checking only
     * the adapter count could let getChildAt run before rows are bound. Returns the view so
     * callers can chain getChildAt.
     */
    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    /** Taps the hub's row by its label. */
    private static boolean tapRow(MaillistActivity hub, int label) {
        // Always returns true so it can sit inside a waitFor condition joined with &&, as the org
        // chart test does to retry the tap.
        Screen.tapText(hub.getWindow().getDecorView(), hub.getString(label));
        return true;
    }

    /**
     * Builds the hub and waits for 2 request rows and 1 recent row, matching setUp's seed; a test
     * that adds requests or recent contacts first would also have to change these counts.
     */
    private MaillistActivity hub() {
        MaillistActivity hub = Robolectric.buildActivity(MaillistActivity.class).setup().get();
        list(hub, R.id.recyclerViewUserApply, 2);
        list(hub, R.id.recyclerViewUser, 1);
        return hub;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails with both class names when the screen started is not the expected one, rather than
        // failing later in the build or a cast. An intent with no component throws here instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks among the requests addressed to me for the first whose sender's nickName, read from
     * the server's users map, equals fromName. It reads the list again on every call, so it sees
     * flags changed by the screens. It throws NoSuchElementException when nothing matches.
     */
    private JsonObject apply(String fromName) {
        return contacts.applies.stream().filter(a -> a.get("toUid").getAsString().equals(uid(me)))
                .filter(a -> StandInServer.get().users.get(a.get("fromUid").getAsString())
                .get("nickName").getAsString().equals(fromName)).findFirst().get();
    }

    /** J-ORG-50: the hub shows my company, my recent contacts and the open friend requests. */
    @Test
    public void jOrg50_contactsHub() {
        MaillistActivity hub = hub();
        // the company's answer comes apart from the lists'
        StandIn.waitFor(() -> ouid.equals(MyApplication.selectOrgId));
        View row = ((RecyclerView) hub.findViewById(R.id.recyclerViewUser)).getChildAt(0);
        assertEquals("Cid", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        View request = ((RecyclerView) hub.findViewById(R.id.recyclerViewUserApply)).getChildAt(0);
        // The order of the two request rows is not fixed, so either remark is accepted in the
        // first row.
        assertTrue(Screen.findText(request, "hi from Amy") != null || Screen.findText(request, "hi from Ben") != null);
        // The empty-requests label stays hidden because two requests exist.
        assertEquals(View.GONE, hub.findViewById(R.id.noApplyTv).getVisibility());
    }

    /** J-ORG-51: the call icon dials the contact's phone once the call permission is granted. */
    @Test
    public void jOrg51_callRecentContact() {
        // The permission is granted before the hub is built and the icon is clicked, so the click
        // can reach the ACTION_CALL path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View row = ((RecyclerView) hub().findViewById(R.id.recyclerViewUser)).getChildAt(0);
        row.findViewById(R.id.callIv).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data string must be "tel:" followed by the contact's telphone field unchanged.
        assertEquals("tel:" + cid.get("telphone").getAsString(), call.getDataString());
    }

    /** J-ORG-52: chat with, view and copy a recent contact. */
    @Test
    public void jOrg52_chatViewCopyRecentContact() {
        MaillistActivity hub = hub();
        View row = ((RecyclerView) hub.findViewById(R.id.recyclerViewUser)).getChildAt(0);
        // Three gestures run on the same row: chat icon, plain click and long click. Each started
        // intent is taken by nextStarted before the next gesture, so the checks cannot read each
        // other's intents.
        row.findViewById(R.id.chatIv).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(uid(cid), chat.getStringExtra("channelId"));
        row.performClick();
        Intent info = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(uid(cid), info.getStringExtra("uid"));
        // A long click copies the contact's phone; only the first item of the primary clip is
        // compared.
        row.performLongClick();
        ClipboardManager cm = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(cid.get("telphone").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J-ORG-53: accepting a request makes us friends and opens the remark screen for the new friend. */
    @Test
    public void jOrg53_acceptRequest() {
        View request = ((RecyclerView) hub().findViewById(R.id.recyclerViewUserApply)).getChildAt(0);
        // The name is read from the row instead of assumed, because row order is not fixed;
        // apply(name) then maps it back to the sender's uid.
        String name = ((TextView) request.findViewById(R.id.nameTv)).getText().toString();
        Screen.tapText(request, "Accept");
        // friends.get(uid(me)) is never null here, because setUp's befriend already created my
        // inner map.
        StandIn.waitFor(() -> contacts.friends.get(uid(me)).containsKey(apply(name).get("fromUid").getAsString()));
        Intent remark = nextStarted();
        assertEquals(SetUserRemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals(apply(name).get("fromUid").getAsString(), remark.getStringExtra("uid"));
    }

    /** J-ORG-54, J-ORG-55: all requests list; refusing one closes it and the list reloads. */
    @Test
    public void jOrg54_55_allRequestsAndReject() {
        // The requests row opens ApplyActivity, whose list must show both seeded requests.
        tapRow(hub(), R.string.friends_apply);
        ApplyActivity all = start(ApplyActivity.class, nextStarted());
        RecyclerView rv = list(all, R.id.recyclerView, 2);
        String name = ((TextView) rv.getChildAt(0).findViewById(R.id.nameTv)).getText().toString();
        Screen.tapText(rv.getChildAt(0), "Reject");
        // Refusing sets the request's adoptFlag to 2 in the fixture; after that the list has to
        // reload down to a single row.
        StandIn.waitFor(() -> apply(name).get("adoptFlag").getAsInt() == 2);
        list(all, R.id.recyclerView, 1);
    }

    /** J-ORG-56: my company opens its org chart. */
    @Test
    public void jOrg56_companyOrgChart() {
        MaillistActivity hub = hub();
        // the row opens the chart once the company info has come in
        StandIn.waitFor(() -> tapRow(hub, R.string.my_enterprise)
                && org.robolectric.Shadows.shadowOf(hub).peekNextStartedActivity() != null);
        // The intent that was peeked inside waitFor is still queued, so nextStarted returns it
        // here. Both extras must be single-element lists holding my one enterprise's id and name.
        Intent chart = nextStarted();
        assertEquals(DepartmentListActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(Collections.singletonList(ouid), chart.getStringArrayListExtra("orgIds"));
        assertEquals(Collections.singletonList("Acme"), chart.getStringArrayListExtra("orgNames"));
    }

    /** J-ORG-57: my friends sorted by nickname; search filters them; a row opens the profile. */
    @Test
    public void jOrg57_myFriends() {
        // A second friend is added before the hub is built; its nickname sorts ahead of the recent
        // contact's, so row 0 of the sorted list is expected to show it.
        Screens.befriend(me, user("Abe"));
        tapRow(hub(), R.string.my_friends);
        FriendListActivity friends = start(FriendListActivity.class, nextStarted());
        RecyclerView rv = list(friends, R.id.recyclerView, 2);
        assertNotNull(Screen.findText(rv.getChildAt(0), "Abe"));
        ((EditText) friends.findViewById(R.id.searchEt)).setText("Ci");
        // The typed filter leaves one row, and clicking it must start a profile for the befriended
        // user's uid.
        list(friends, R.id.recyclerView, 1).getChildAt(0).performClick();
        assertEquals(uid(cid), nextStarted().getStringExtra("uid"));
    }

    /** J-ORG-58: my groups opens the IM group list, which lists the groups I am in and finds one by name. */
    @Test
    public void jOrg58_myGroups() {
        // Two groups go into the IM fixture before the hub is built, each owned by the befriended
        // user and listing both uids as members, so both belong in my group list.
        for (String name : new String[]{"Hikers", "Cooks"}) {
            JsonObject group = new JsonObject();
            group.addProperty("groupId", StandInServer.get().newId());
            group.addProperty("groupName", name);
            group.addProperty("headPortrait", "");
            group.addProperty("owner", uid(cid));
            com.google.gson.JsonArray members = new com.google.gson.JsonArray();
            members.add(uid(cid));
            members.add(uid(me));
            group.add("members", members);
            StandInServer.get().im.groups.put(group.get("groupId").getAsString(), group);
        }
        tapRow(hub(), R.string.my_group);
        com.draretix.cocospace.limaoim.group.GroupListActivity groups = start(com.draretix.cocospace.limaoim.group.GroupListActivity.class, nextStarted());
        View root = groups.getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Hikers") && Screen.texts(root).contains("Cooks"));
        EditText key = groups.findViewById(R.id.searchEt);
        key.setText("Hik");
        // The search is fired through the editor action, as the keyboard's search key would fire
        // it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the non-matching group to disappear, then checks the matching one is still
        // shown.
        StandIn.waitFor(() -> !Screen.texts(root).contains("Cooks"));
        assertTrue(Screen.texts(root).contains("Hikers"));
    }

    /** J-ORG-59, J-CORE-19: searching my address book finds a friend by name. */
    @Test
    public void jOrg59_searchPeople() {
        tapRow(hub(), R.string.search);
        SearchUserActivity search = start(SearchUserActivity.class, nextStarted());
        EditText key = search.findViewById(R.id.searchEt);
        // The key is lowercase while the shown nickname is capitalised, so the test expects a
        // case-insensitive match.
        key.setText("cid");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> Screen.findText(search.getWindow().getDecorView(), "Cid") != null);
    }

    /** J-ORG-60: searching a phone finds the user; adding sends the request with my remark and tells the friends list. */
    @Test
    public void jOrg60_addFriendBySearch() {
        // A new account that is not my friend, found only by its phone.
        JsonObject dan = user("Dan");
        // The hub's title-right area opens the add-friend screen.
        hub().findViewById(R.id.titleRightLayout).performClick();
        AddFriendActivity add = start(AddFriendActivity.class, nextStarted());
        EditText key = add.findViewById(R.id.contentEt);
        key.setText(dan.get("telphone").getAsString());
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = list(add, R.id.recyclerView, 1);
        rv.getChildAt(0).findViewById(R.id.addBtn).performClick();
        // After the add tap, waits until the last visible EditText is no longer the search field,
        // which means a new input for the remark is shown.
        StandIn.waitFor(() -> lastEditText(add.getWindow().getDecorView()) != key);
        lastEditText(add.getWindow().getDecorView()).setText("it's me");
        Screen.tap(add, "OK");
        // The stored request must be addressed to the searched account and carry the typed remark.
        StandIn.waitFor(() -> contacts.applies.stream().anyMatch(a -> a.get("toUid").getAsString().equals(uid(dan))
                && a.get("remark").getAsString().equals("it's me")));
        StandIn.waitFor(() -> shadowOf(add).getResultCode() == 10010);
    }

    /**
     * Walks the tree depth-first, letting each later shown EditText replace the earlier one, so it
     * returns the last shown one in child order, or null. For example, with the search field first
     * and a dialog input added later, it returns the dialog input.
     */
    private static EditText lastEditText(View v) {
        EditText found = v instanceof EditText && v.isShown() ? (EditText) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = lastEditText(((ViewGroup) v).getChildAt(i));
                found = e != null ? e : found;
            }
        }
        return found;
    }

    /** J-ORG-62: searching contacts and groups lists the matching people; a person opens the profile. */
    @Test
    public void jOrg62_searchContactsAndGroups() {
        // Built directly, with no intent, instead of being reached from the hub.
        SearchGroupOrUserActivity search = Robolectric.buildActivity(SearchGroupOrUserActivity.class).setup().get();
        EditText key = search.findViewById(R.id.searchEt);
        key.setText("cid");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> Screen.findText(search.getWindow().getDecorView(), "Cid") != null);
        // Tapping the result must start PersonalDetailActivity for the befriended user's uid.
        Screen.tap(search, "Cid");
        Intent profile = nextStarted();
        assertEquals(PersonalDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid(cid), profile.getStringExtra("uid"));
    }

    /** J-ORG-63: the user picker lists everyone I know and returns the checked users. */
    @Test
    public void jOrg63_pickUsers() {
        // The picker is built with no intent and waits for my friend to be listed.
        ChooseUserActivity choose = Robolectric.buildActivity(ChooseUserActivity.class).setup().get();
        StandIn.waitFor(() -> Screen.findText(choose.getWindow().getDecorView(), "Cid") != null);
        Screen.tap(choose, "Cid");
        // The title-right button confirms the choice; the result must be RESULT_OK with a "list"
        // whose first UserEntity has the picked uid.
        choose.findViewById(R.id.titleRightBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        List<UserEntity> picked = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(uid(cid), picked.get(0).id);
    }

    /** The device phone book the contacts provider serves. */
    public static class PhoneBook extends ContentProvider {
        /**
         * A static, mutable list that every query serves. It outlives a single test, so the phone
         * book test clears it first. Each row must have as many values as the caller's projection
         * has columns, because MatrixCursor.addRow rejects a row whose length differs.
         */
        public static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, arguments and sort order are ignored, so any query returns all
            // ROWS under the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not stored: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** J-ORG-61: the phone book lists my phone contacts; inviting one who is not on my friends list stores the invite. */
    @Test
    public void jOrg61_invitePhoneContacts() {
        String tel = Screens.phone();
        // Cleared because ROWS is static and may still hold rows from an earlier test.
        PhoneBook.ROWS.clear();
        PhoneBook.ROWS.add(new String[]{"Eve", tel});
        // Registered under ContactsContract.AUTHORITY so the app's contacts queries reach
        // PhoneBook.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // READ_CONTACTS is granted before the hub is built and the phone book screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tapRow(hub(), R.string.mobile_contacts);
        ContactListActivity phoneBook = start(ContactListActivity.class, nextStarted());
        RecyclerView rv = list(phoneBook, R.id.recyclerView, 1);
        // The phone comes fresh from Screens.phone, so no friend of mine has it.
        rv.getChildAt(0).findViewById(R.id.invitationBtn).performClick();
        // The stored invite must hold the phone as beTel and my uid as uid.
        StandIn.waitFor(() -> contacts.invites.stream().anyMatch(i -> i.get("beTel").getAsString().equals(tel)
                && i.get("uid").getAsString().equals(uid(me))));
    }

    /** J-ORG-64: the organisation's contact list (maillist/getMailList) lists its members to pick one. */
    @Test
    public void jOrg64_chooseContact() {
        // The befriended user joins my enterprise so the contact list has a member to pick.
        contacts.join(cid, ouid);
        // rootId names my enterprise, and singleChoose true means a single tap must end the choice
        // with RESULT_OK, without any confirm button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseContactActivity.class)
                .putExtra("rootId", ouid).putExtra("singleChoose", true);
        ChooseContactActivity choose = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        StandIn.waitFor(() -> Screen.findText(choose.getWindow().getDecorView(), "Cid") != null);
        Screen.tap(choose, "Cid");
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }
}
