/*
 * Robolectric tests for the personal-info and circle tabs of a user's PersonalDetailActivity,
 * opened through the page and pageOf helpers from PersonalPageTest. Each test seeds data on user
 * JsonObjects or through the StandInServer that setUp keeps, logs in as the viewer and opens the
 * page. It then waits for the info tab to show an expected text, and follows taps into the
 * history, label, approver and circle screens. Each of those screens is built from the intent the
 * previous one started, read through SettingTest.nextStarted. Approvals are checked both in the
 * server's accepts map and on the approver screens.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.page;
import static com.draretix.cocospace.user.PersonalPageTest.pageOf;
import static com.draretix.cocospace.user.PersonalPageTest.uid;
import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.user.fragment.PersonalInfoFrag;
import com.draretix.cocospace.user.occupationlabel.AddOccupationLabelActivity;
import com.draretix.cocospace.user.occupationlabel.OccupationChildActivity;
import com.draretix.cocospace.user.occupationlabel.UserOccupationLabelActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The personal-info tab of a profile: work and education history, occupation labels. J-USER-27, J-USER-28. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * Server returned by StandIn.start(); tests use it to create users and circles and to read the
     * recorded approvals.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** The personal-info tab of the page, once the profile is in it. */
    static View infoTab(PersonalDetailActivity page, String labelsShown) {
        // Every fragment is scanned, and the ternary keeps the previous match when a fragment is
        // of another type, so frag ends as the last PersonalInfoFrag in the manager.
        PersonalInfoFrag frag = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            frag = f instanceof PersonalInfoFrag ? (PersonalInfoFrag) f : frag;
        }
        View tab = frag.getView();
        // The tab view exists before its data arrives, so callers pass a text that only appears
        // once the profile has loaded, such as a company or label name.
        StandIn.waitFor(() -> Screen.texts(layout(page)).contains(labelsShown));
        return tab;
    }

    /** J-USER-27: the work header of the profile's info tab opens the history with the stored work and education records. */
    @Test
    public void jUser27_workAndEducation() {
        JsonObject me = StandIn.loginAs("13900000027");
        // The work and education records are put on the user object before the page opens, so the
        // profile the page loads already contains them.
        me.add("workHistoryVO", JsonParser.parseString("[{\"id\":\"w1\",\"uid\":\"" + uid(me) + "\",\"companyName\":\"Mill Co\",\"post\":\"Baker\",\"hiredate\":1262304000000,\"leavedate\":1577836800000}]"));
        me.add("educationExpVO", JsonParser.parseString("[{\"id\":\"e1\",\"uid\":\"" + uid(me) + "\",\"school\":\"Bake School\",\"major\":\"Bread\",\"dateOfEnrollment\":1104537600000,\"graduationDate\":1230768000000}]"));
        // Called after these records are added, so the profile the page loads includes them.
        PersonalDetailActivity page = page(pageOf(me));
        View tab = infoTab(page, "Mill Co");
        // The header tap starts the history screen, which is checked by class and then built from
        // that same intent.
        Screen.tapText(tab, "Work experience");
        Intent history = nextStarted();
        assertEquals(UserExperienceActivity.class.getName(), history.getComponent().getClassName());
        UserExperienceActivity shown = Robolectric.buildActivity(UserExperienceActivity.class, history).setup().get();
        String texts = Screen.texts(shown.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Mill Co") && texts.contains("Baker") && texts.contains("Bake School"));
    }

    /** J-USER-28: the own labels page adds labels picked from the list; another user approves one and is listed as its approver. */
    @Test
    public void jUser28_occupationLabels() {
        JsonObject owner = StandIn.loginAs("13900001028");
        // Without labels, the header reads all_occupation_label with {0} replaced by 0. That text
        // is what infoTab waits for below.
        owner.remove("labels");
        JsonObject me = owner;
        PersonalDetailActivity page = page(pageOf(me));
        Screen.tapText(infoTab(page, page.getString(R.string.all_occupation_label).replace("{0}", "0")), "Occupation labels");
        UserOccupationLabelActivity labels = Robolectric.buildActivity(UserOccupationLabelActivity.class, nextStarted()).setup().get();
        Screen.tapText(labels.getWindow().getDecorView(), labels.getString(R.string.add_label));
        Intent add = nextStarted();
        assertEquals(AddOccupationLabelActivity.class.getName(), add.getComponent().getClassName());
        AddOccupationLabelActivity pick = Robolectric.buildActivity(AddOccupationLabelActivity.class, add).setup().get();
        // The label list loads asynchronously; waiting for Teacher ensures both rows exist before
        // they are tapped.
        StandIn.waitFor(() -> Screen.find(pick.getWindow().getDecorView(), "Teacher") != null);
        Screen.tapText(pick.getWindow().getDecorView(), "Engineer");
        Screen.tapText(pick.getWindow().getDecorView(), "Teacher");
        // The title bar's right button saves the picks. The stored list is expected to hold the
        // ids of Engineer and Teacher, in that order, as ["1","4"].
        pick.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(pick::isFinishing);
        JsonArray saved = owner.getAsJsonArray("labels");
        assertEquals("[\"1\",\"4\"]", saved.toString());

        // Logging in as a second user makes the owner's page a foreign one, where rows offer
        // approval instead of editing.
        JsonObject other = StandIn.loginAs("13900002028");
        PersonalDetailActivity ownersPage = page(pageOf(owner));
        Screen.tapText(infoTab(ownersPage, "Teacher"), "Occupation labels");
        UserOccupationLabelActivity theirs = Robolectric.buildActivity(UserOccupationLabelActivity.class, nextStarted()).setup().get();
        layout(theirs);
        Screen.tapText(Screen.row(theirs.getWindow().getDecorView(), "Teacher"), theirs.getString(R.string.approval));
        // Approvals are keyed by owner uid, a space and the label id, e.g. "<ownerUid> 4" for
        // Teacher. getOrDefault with an empty map keeps the check false, not failing, until the
        // approval arrives.
        StandIn.waitFor(() -> server.profile.accepts.getOrDefault(uid(owner) + " 4", java.util.Map.of()).containsKey(uid(other)));
        Screen.tapInRow(theirs.getWindow().getDecorView(), "Teacher", R.id.nameTv);
        OccupationChildActivity approvers = Robolectric.buildActivity(OccupationChildActivity.class, nextStarted()).setup().get();
        layout(approvers);
        // The approvers screen lists the second user by name once its data loads.
        StandIn.waitFor(() -> Screen.find(approvers.getWindow().getDecorView(), "User2028") != null);
    }

    /** J-USER-28: approving a label nobody has approved yet, on its approvers page, lists the approver with the count. */
    @Test
    public void jUser28_firstApprovalOnLabelPage() {
        // The owner is only created, not logged in, so the login on the next lines makes the
        // viewer the current user.
        JsonObject owner = server.user.createUser("13900003028");
        owner.add("labels", JsonParser.parseString("[\"4\"]"));
        StandIn.loginAs("13900004028");
        Screen.tapText(infoTab(page(pageOf(owner)), "Teacher"), "Occupation labels");
        UserOccupationLabelActivity labels = Robolectric.buildActivity(UserOccupationLabelActivity.class, nextStarted()).setup().get();
        layout(labels);
        Screen.tapInRow(labels.getWindow().getDecorView(), "Teacher", R.id.nameTv);
        OccupationChildActivity label = Robolectric.buildActivity(OccupationChildActivity.class, nextStarted()).setup().get();
        // The not-approved marker must be visible before tapping, which proves the label starts
        // with no approvals.
        StandIn.waitFor(() -> label.findViewById(R.id.unApprovationTv).getVisibility() == View.VISIBLE);
        Screen.tapText(layout(label), label.getString(R.string.approval));
        StandIn.waitFor(() -> Screen.find(layout(label), "User4028") != null);
        assertEquals(View.GONE, label.findViewById(R.id.unApprovationTv).getVisibility());
        assertEquals(View.VISIBLE, label.findViewById(R.id.approvationedTv).getVisibility());
        // After the first approval, the markers swap and the count reads one person.
        assertEquals("Approved by 1 person", ((android.widget.TextView) label.findViewById(R.id.countTv)).getText().toString());
    }

    /** J-USER-29: the circle tab of a user's page lists the circles they manage and joined, reloaded after a join elsewhere; a row opens the circle. */
    @Test
    public void jUser29_usersCircles() {
        JsonObject owner = server.user.createUser("13900001029");
        JsonObject managed = server.circle.createCircle(owner, "Rye bakers");
        StandIn.loginAs("13900000029");
        // The index extra selects the page's tab; 2 is the one listing circles here.
        PersonalDetailActivity page = page(pageOf(owner).putExtra("index", 2));
        StandIn.waitFor(() -> Screen.find(layout(page), "Rye bakers") != null);
        Screen.tapInRow(page.getWindow().getDecorView(), "Rye bakers", R.id.contentLayout);
        Intent circle = nextStarted();
        assertEquals(com.draretix.cocospace.circle.CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        // The row opens the circle by the id of the circle created for the owner.
        assertEquals(managed.get("id").getAsString(), circle.getStringExtra("id"));

        // joining or quitting elsewhere reloads the list
        server.circle.join(server.circle.createCircle(server.user.createUser("13900002029"), "Spelt growers"), uid(owner), 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.draretix.cocospace.eventbus.MessageEvent("join_or_quit_circle", ""));
        // the managed and the joined circles come in their own answers
        StandIn.waitFor(() -> Screen.find(layout(page), "Spelt growers") != null && Screen.find(layout(page), "Rye bakers") != null);
        // Counts occurrences by splitting with limit -1: text holding the name once splits into 2
        // parts, giving 1. The managed circle must appear once even though the managed and joined
        // lists both arrive.
        assertEquals(1, Screen.texts(page.getWindow().getDecorView()).split("Rye bakers", -1).length - 1);
    }
}
