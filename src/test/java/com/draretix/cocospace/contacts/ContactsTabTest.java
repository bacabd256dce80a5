/*
 * Exercises the Contacts tab of TabActivity in Robolectric. setUp gives every test the same
 * starting point: a user with a new phone number, an enterprise created for that user (its id kept
 * in ouid), a sign-in as that user and two friends. Tests open the tab with openTab, locate the
 * ContactsFragment's view among the activity's fragments and act on its views. Screens started by
 * a tap are read back with nextStarted and checked by class and extras. The drawer tests walk the
 * window's view tree to find the drawer popup and its enterprise list.
 */
package com.draretix.cocospace.contacts;

import com.draretix.cocospace.Screen;
import static com.draretix.cocospace.contacts.Screens.nextStarted;
import static com.draretix.cocospace.contacts.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.fragment.ContactsFragment;
import com.draretix.cocospace.user.UserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.ContactsArea;
import standin.StandInServer;

/** The Contacts tab: J-CORE-10 (friends, search, header) and J-CORE-11 (the side drawer). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
    /**
     * The server's contacts area, used to create and join enterprises.
     */
    private ContactsArea contacts;
    /**
     * My user object; jCore11 reads ouid and accountType from this same object after the switch.
     */
    private JsonObject me;
    /**
     * Id of my first enterprise, expected as the only entry of the "orgIds" extra when the header
     * opens the organisation.
     */
    private String ouid;

    @Before
    public void setUp() {
        contacts = StandIn.start().contacts;
        String phone = Screens.phone();
        me = StandInServer.get().user.createUser(phone);
        ouid = contacts.createEnterprise(me, "Acme").get("ouid").getAsString();
        StandIn.loginAs(phone);
        // Friends are added with "Zoe" first so the Adam-before-Zoe check shows that the list is
        // sorted.
        Screens.befriend(me, user("Zoe"));
        Screens.befriend(me, user("Adam"));
    }

    /** Opens the main screen and taps its Contacts tab. */
    private static TabActivity openTab() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CONTACTS)).setup().get();
        // Taps the tab by its label text after the activity is set up on the Contacts tab intent.
        Screen.tap(tabs, tabs.getString(R.string.contacts));
        // The fragment is looked up until it appears, since fragment(tabs) returns null before it
        // is added.
        StandIn.waitFor(() -> fragment(tabs) != null);
        return tabs;
    }

    /**
     * Returns the view of the first ContactsFragment among the activity's fragments, or null when
     * none is attached yet.
     */
    private static View fragment(TabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static RecyclerView friends(View tab, int rows) {
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        // the header is the first adapter row
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == rows + 1 && rv.getChildCount() == rows + 1);
        return rv;
    }

    /** J-CORE-10: friends sorted by name, searchable, opening their profile; the header opens my organisation. */
    @Test
    public void jCore10_contactsTab() {
        View tab = fragment(openTab());
        RecyclerView rv = friends(tab, 2);
        assertNotNull(Screen.findText(rv.getChildAt(1), "Adam"));
        assertNotNull(Screen.findText(rv.getChildAt(2), "Zoe"));

        EditText search = tab.findViewById(R.id.searchEt);
        // Lowercase "zo" must still match "Zoe", leaving one friend row.
        search.setText("zo");
        rv = friends(tab, 1);
        rv.getChildAt(1).performClick();
        Intent info = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        search.setText("nobody");
        // A query with no match shows noDataView instead of rows.
        StandIn.waitFor(() -> tab.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);

        tab.findViewById(R.id.organizationalLayout).performClick();
        Intent chart = nextStarted();
        assertEquals(DepartmentListActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(Collections.singletonList(ouid), chart.getStringArrayListExtra("orgIds"));
    }

    /** J-CORE-11: the avatar opens the drawer with my enterprises, main first; tapping another makes it my main enterprise. */
    @Test
    public void jCore11_sideDrawerSwitchesMainEnterprise() {
        String other = contacts.createEnterprise(user("Boss"), "Beta").get("ouid").getAsString();
        contacts.join(me, other);
        TabActivity tabs = openTab();
        fragment(tabs).findViewById(R.id.avatarIv).performClick();
        StandIn.waitFor(() -> Screen.findText(tabs.getWindow().getDecorView(), "Acme") != null);
        RecyclerView list = drawerList(tabs.getWindow().getDecorView());
        // Row 0 is the main enterprise, so row 1 is the one tapped to make it main.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        list.getChildAt(1).findViewById(R.id.avatarIv).performClick();
        // Polls my user object until its ouid has become the other enterprise.
        StandIn.waitFor(() -> other.equals(me.get("ouid").getAsString()));
        StandIn.waitFor(() -> Screen.findText(tabs.getWindow().getDecorView(), "Beta") != null);
        assertEquals(2, me.get("accountType").getAsInt());
    }

    /** J-CORE-11: the drawer's rows open my profile, my QR card, card approval (I run the enterprise), invitations, feedback, my enterprise's page and the publish type; share opens the share sheet. */
    @Test
    public void jCore11_sideDrawerRows() {
        TabActivity tabs = openTab();
        fragment(tabs).findViewById(R.id.avatarIv).performClick();
        // A one-element array lets the lambda store the drawer view it finds.
        View[] drawer = new View[1];
        StandIn.waitFor(() -> (drawer[0] = drawer(tabs.getWindow().getDecorView())) != null);
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.personalLayout, R.id.myQrLayout, R.id.cardLayout, R.id.invitationLayout, R.id.feedBackLayout, R.id.enterpraiseLayout, R.id.setPublishTypeLayout};
        Class<?>[] screens = {com.draretix.cocospace.user.PersonalDetailActivity.class, com.draretix.cocospace.user.UserQrActivity.class,
                com.draretix.cocospace.user.card.ApprovalCardActivity.class, com.draretix.cocospace.invitation.InvitationActivity.class,
                com.draretix.cocospace.feedback.FeedbackActivity.class, com.draretix.cocospace.expo.detail.ExpoDetailActivity.class,
                com.draretix.cocospace.setting.SettiingPublishTypeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            drawer[0].findViewById(rows[i]).performClick();
            // the profile opens once the drawer has closed
            org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Each click must start exactly one screen, since nextStarted takes the next recorded
            // intent in order.
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // the signed-in account's (Screens.phone() can meet a phone another test made first)
            if (i == 0) {
                assertEquals(com.draretix.cocospace.net.retrofit.Token.getUid(), next.getStringExtra("uid"));
            } else if (i == 5) {
                assertEquals(com.draretix.cocospace.net.retrofit.Token.getUserInfoBean1().getOuid(), next.getStringExtra("enterpriseId"));
            }
        }
        drawer[0].findViewById(R.id.shareLayout).performClick();
        // Each poll advances the main looper by 300 ms so the drawer's close and the share sheet's
        // opening can run before the window is searched.
        StandIn.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            return tabs.getWindow().getDecorView().findViewById(R.id.shareToWechatFriendLayout) != null;
        });
    }

    /**
     * Depth-first search of the view tree for the drawer popup view; null when it is not in the
     * window.
     */
    private static View drawer(View v) {
        if (v instanceof com.draretix.cocospace.view.MailListLeftPagerDrawerPopup) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View d = drawer(((ViewGroup) v).getChildAt(i));
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first RecyclerView, in depth-first order, whose parent also holds a view with id
     * rightLayout; other lists in the window fail that test and are skipped.
     */
    private static RecyclerView drawerList(View v) {
        if (v instanceof RecyclerView && ((View) v.getParent()).findViewById(R.id.rightLayout) != null) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = drawerList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
