/*
 * Robolectric tests of the Mine tab, run against the StandIn server. One test clicks each row in a
 * table of row ids and target activities. It checks that the started activity is the expected one
 * and that it survives a Robolectric setup, and it collects every failure so that one run reports
 * all broken rows. The other test checks that the post count shown on the tab matches the posts
 * the server holds for the user.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The Mine tab: J-CORE-12. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Fake backend, started again before each test method.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-CORE-12: each row of the Mine tab opens the screen its name says, and that screen starts. */
    @Test
    public void jCore12_mineTabRows() throws Exception {
        JsonObject me = server.user.createUser("13900000012");
        // The account type is set on the server record before logging in, so the session gets the
        // type that shows the rows below.
        me.addProperty("accountType", 3);
        StandIn.loginAs("13900000012");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        // Each entry pairs a row id with its activity's class name under com.draretix.cocospace.
        // Two targets appear twice: the personal and dynamic rows both open
        // PersonalDetailActivity, and the circle and myCircle rows both open MyCircleActivity.
        Object[][] rows = {
                {R.id.settingLayout, "setting.SettingActivity"},
                {R.id.personalLayout, "user.PersonalDetailActivity"},
                {R.id.dynamicLayout, "user.PersonalDetailActivity"},
                {R.id.fansCountLayout, "nums.NumListActivity"},
                {R.id.circleLayout, "circle.MyCircleActivity"},
                {R.id.myQrLayout, "user.UserQrActivity"},
                {R.id.myCardLayout, "user.card.MyCardActivity"},
                {R.id.cardLayout, "user.card.ApprovalCardActivity"},
                {R.id.setPublishTypeLayout, "setting.SettiingPublishTypeActivity"},
                {R.id.myFriendsLayout, "maillist.friend.FriendListActivity"},
                {R.id.myCircleLayout, "circle.MyCircleActivity"},
                {R.id.myCollectLayout, "collect.CollectListActivity"},
                {R.id.myActLayout, "activities.MyActivitiesActivity"},
                {R.id.invitationLayout, "invitation.InvitationActivity"},
                {R.id.createCircleLayout, "circle.UpdateCircleActivity"},
                {R.id.workLayout, "work.ScheduleActivity"},
                {R.id.userLayout, "user.PersonEditActivity"},
                {R.id.enterpraiseLayout, "enterprise.myenterprise.MyEnterpriseActivity"},
                {R.id.toolsLayout, "notes.MyNotesListActivity"},
                {R.id.contactLayout, "maillist.MaillistActivity"},
        };
        // Setup failures are gathered instead of thrown, so a single run lists every row whose
        // screen fails to start.
        List<String> broken = new ArrayList<>();
        for (Object[] row : rows) {
            StandIn.clicksOn();
            tabs.findViewById((Integer) row[0]).performClick();
            // Idling lets the click handler run, so the start is recorded before nextStarted reads
            // it.
            ShadowLooper.idleMainLooper();
            Intent started = nextStarted();
            assertEquals("com.draretix.cocospace." + row[1], started.getComponent().getClassName());
            try {
                // The started class is loaded by name and built with the same intent, so each
                // screen is set up with the extras the tab gave it.
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException e) {
                e.printStackTrace();
                broken.add(row[1] + ": " + e);
            }
        }
        // The failure message lists each broken row with its exception.
        assertTrue(broken.toString(), broken.isEmpty());
    }

    /** J-CORE-12: the tab's "Dynamic" count is the number of my posts. */
    @Test
    public void jCore12_dynamicCount() {
        JsonObject me = server.user.createUser("13900000112");
        // Posts of types 1 and 6 both count, so the tab should show 2.
        server.expo.addPost(me, 1, "First light", null, null, null);
        server.expo.addPost(me, 6, "Second thoughts", null, null, null);
        StandIn.loginAs("13900000112");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        // The count arrives asynchronously, so the test waits for the text to read "2".
        StandIn.waitFor(() -> "2".contentEquals(((android.widget.TextView) tabs.findViewById(R.id.dynamicNumTv)).getText()));
    }
}
