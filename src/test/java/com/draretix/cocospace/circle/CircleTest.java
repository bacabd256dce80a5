/*
 * Robolectric tests for creating, editing, viewing, joining, leaving, picking and listing circles.
 * Each test seeds the server from StandIn.start(), logs in with StandIn.loginAs where a user is
 * needed, builds circles straight on the server through circle and launches one screen through
 * open. It then checks the server's stored circles and members as well as what the screen shows,
 * started or returned. Results are read through Robolectric shadows: started intents via
 * nextStarted, result codes and result intents via shadowOf on the activity. setUp clears nothing,
 * so tests find their circles by the id or name they created.
 */
package com.draretix.cocospace.circle;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Circles: create, edit, detail, join, members, "more", push, quit, my/all circles (J-ORG-10..28). */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Strings are resolved through the application so the asserted text is the same resource text
     * the screen shows.
     */
    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A circle of a new owner, with extra members joined. */
    private String circle(String name, String ownerPhone, String... memberUids) {
        // Each extra uid is joined with a third argument of 0; the returned id is what the screens
        // take as their "id" or "circleId" extra.
        JsonObject c = server.circle.createCircle(server.user.createUser(ownerPhone), name);
        for (String uid : memberUids) {
            server.circle.join(c, uid, 0);
        }
        return c.get("id").getAsString();
    }

    /**
     * setClass aims the caller's intent at cls, so tests pass only extras; setup() takes the
     * activity through create, start and resume before get() hands it back.
     */
    private <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** J-ORG-22: create asks for the avatar first, then the second step saves the circle and opens it. */
    @Test
    public void jOrg22_createCircle() {
        String uid = StandIn.loginAs("13900002201").get("uid").getAsString();
        UpdateCircleActivity first = open(UpdateCircleActivity.class, new Intent());
        ((EditText) first.findViewById(R.id.nameEt)).setText("Hikers");
        // With no avatar chosen, the first step must stop with the upload_avatar toast; the second
        // step is then opened directly with an avatar extra in place of the picker.
        first.findViewById(R.id.titleRightLayout).performClick();
        assertEquals(text(R.string.upload_avatar), Screen.toast());

        PerfectCircleInfoActivity second = open(PerfectCircleInfoActivity.class, new Intent()
                .putExtra("name", "Hikers").putExtra("content", "Weekend walks").putExtra("avatar", "/files/logo.png"));
        // The background picked here is the one asserted below as colour #FFBCA0.
        second.findViewById(R.id.chooseBg2).performClick();
        second.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(second::isFinishing);
        // The saved circle is looked up by name, because its id is made by the server.
        JsonObject saved = server.circle.circles.values().stream()
                .filter(c -> c.get("name").getAsString().equals("Hikers")).findFirst().get();
        assertEquals("#FFBCA0", saved.get("colour").getAsString());
        assertEquals(uid, saved.get("creator").getAsString());
        // The next started intent is the detail of the new circle, carrying its id.
        assertEquals(saved.get("id").getAsString(), nextStarted().getStringExtra("id"));
        // the first step gets RESULT_OK, so MyCircleActivity and CircleFragment reload
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
    }

    /** J-ORG-21: an administrator edits the circle's name and text. */
    @Test
    public void jOrg21_editCircle() {
        String id = circle("Old name", "13900002101");
        StandIn.loginAs("13900002101");
        // With an "id" extra the screen edits that circle; the name and content extras are
        // expected back as its stored name and synopsis.
        PerfectCircleInfoActivity edit = open(PerfectCircleInfoActivity.class, new Intent().putExtra("id", id)
                .putExtra("name", "New name").putExtra("content", "New text").putExtra("avatar", "/files/a.png"));
        edit.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(edit::isFinishing);
        assertEquals("New name", server.circle.circles.get(id).get("name").getAsString());
        assertEquals("New text", server.circle.circles.get(id).get("synopsis").getAsString());
    }

    /** J-ORG-10, J-ORG-11: a visitor sees the circle's header, joins, and the header shows the new count. */
    @Test
    public void jOrg10_11_detailAndJoin() {
        String id = circle("Bakers", "13900001001");
        String me = StandIn.loginAs("13900001002").get("uid").getAsString();
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", id));
        View root = root(detail);
        // circle_member_count is a format string filled with the count: 1 before joining, the
        // owner alone, and 2 after.
        StandIn.waitFor(() -> Screen.texts(root).contains(String.format(text(R.string.circle_member_count), 1)));
        assertTrue(Screen.texts(root).contains("Bakers"));

        detail.findViewById(R.id.joinBtn).performClick();
        StandIn.waitFor(() -> Screen.texts(root).contains(String.format(text(R.string.circle_member_count), 2)));
        assertTrue(server.circle.members.get(id).containsKey(me));
        // isShown is false once the view or any parent is not visible, so this checks the join
        // button is gone after joining.
        assertFalse(detail.findViewById(R.id.joinBtn).isShown());
    }

    /** J-ORG-10: a circle that is gone shows the "deleted" dialog, which closes the screen. */
    @Test
    public void jOrg10_deletedCircleCloses() {
        // No circle is created in this test, so the screen asks the server for one it does not
        // hold.
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "404"));
        StandIn.waitFor(() -> Screen.find(root(detail), text(R.string.circle_delete)) != null);
        Screen.tapText(root(detail), text(R.string.qyxy_ok));
        assertTrue(detail.isFinishing());
    }

    /** J-ORG-16, J-ORG-17: the member list shows owner and members; the admin removes a member. */
    @Test
    public void jOrg16_17_membersAndRemoval() {
        String member = server.user.createUser("13900001602").get("uid").getAsString();
        String id = circle("Runners", "13900001601", member);
        StandIn.loginAs("13900001601");
        // The list is opened by the owner with adminFlag 1; tapping the member's identityTv and
        // confirming with qyxy_ok must remove them from the server and from the list.
        CircleUserListActivity list = open(CircleUserListActivity.class, new Intent().putExtra("circleId", id).putExtra("adminFlag", 1));
        View root = root(list);
        StandIn.waitFor(() -> Screen.texts(root).contains("User1601") && Screen.texts(root).contains("User1602"));

        Screen.tapInRow(root, "User1602", R.id.identityTv);
        Screen.tapText(root, text(R.string.qyxy_ok));
        StandIn.waitFor(() -> !server.circle.members.get(id).containsKey(member));
        StandIn.waitFor(() -> !Screen.texts(root).contains("User1602"));
    }

    /** J-ORG-18, J-ORG-19: "more" shows my membership; the switch turns the circle's push off. */
    @Test
    public void jOrg18_19_moreAndPush() {
        String me = StandIn.loginAs("13900001801").get("uid").getAsString();
        String id = circle("Divers", "13900001800", me);
        CircleMoreActivity more = open(CircleMoreActivity.class, new Intent().putExtra("circleId", id).putExtra("circleName", "Divers"));
        View root = root(more);
        // A non-empty timeTv shows the membership details have loaded before the name is checked.
        StandIn.waitFor(() -> ((TextView) more.findViewById(R.id.timeTv)).length() > 0);
        assertTrue(Screen.texts(root).contains("User1801"));

        more.findViewById(R.id.pushSwitchView).performClick();
        // Only the stored flag is checked, read from the member's entry in server.circle.members
        // under the circle id and the user's uid.
        StandIn.waitFor(() -> !server.circle.members.get(id).get(me).get("push").getAsBoolean());
    }

    /** J-ORG-20: a member quits after confirming; the screen closes with RESULT_OK. */
    @Test
    public void jOrg20_quitCircle() {
        String me = StandIn.loginAs("13900002001").get("uid").getAsString();
        String id = circle("Chess", "13900002000", me);
        CircleMoreActivity more = open(CircleMoreActivity.class, new Intent().putExtra("circleId", id).putExtra("circleName", "Chess"));
        StandIn.waitFor(() -> Screen.texts(root(more)).contains("User2001"));
        // The quit entry is tapped again on each poll until the confirmation's sureBtn exists, so
        // the test does not depend on the dialog appearing after the first tap.
        StandIn.waitFor(() -> {
            Screen.tapText(more.getWindow().getDecorView(), more.getString(R.string.quit_circle));
            return more.findViewById(R.id.sureBtn) != null;
        });
        more.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(more::isFinishing);
        assertFalse(server.circle.members.get(id).containsKey(me));
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
    }

    /** J-ORG-26: my circles lists the managed ones, then the joined ones, under their titles. */
    @Test
    public void jOrg26_myCircles() {
        String me = StandIn.loginAs("13900002601").get("uid").getAsString();
        circle("Joined one", "13900002600", me);
        // The logged-in user created "Managed one" and only joined "Joined one"; the index checks
        // below need the managed title, the managed circle, the joined title and the joined circle
        // in that order on screen.
        server.circle.createCircle(server.users.get(me), "Managed one");
        View root = root(open(MyCircleActivity.class, new Intent()));
        StandIn.waitFor(() -> Screen.texts(root).contains("Joined one"));
        String shown = Screen.texts(root);
        assertTrue(shown, shown.indexOf(text(R.string.my_managed)) < shown.indexOf("Managed one"));
        assertTrue(shown, shown.indexOf("Managed one") < shown.indexOf(text(R.string.my_joined)));
        assertTrue(shown, shown.indexOf(text(R.string.my_joined)) < shown.indexOf("Joined one"));
    }

    /** J-ORG-27: picking a circle for a post returns it to the caller. */
    @Test
    public void jOrg27_pickCircle() {
        String me = StandIn.loginAs("13900002701").get("uid").getAsString();
        String id = circle("Pick me", "13900002700", me);
        // With isChoose true the list acts as a picker: tapping a circle must set RESULT_OK and
        // return its CircleEntity in the "entity" extra.
        MyCircleActivity pick = open(MyCircleActivity.class, new Intent().putExtra("isChoose", true));
        StandIn.waitFor(() -> Screen.texts(root(pick)).contains("Pick me"));
        Screen.tapText(root(pick), "Pick me");
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(id, ((CircleEntity) shadowOf(pick).getResultIntent().getParcelableExtra("entity")).id);
    }

    /** J-ORG-28: all circles lists every circle; joining one from the list stores the member. */
    @Test
    public void jOrg28_allCirclesAndJoin() {
        String id = circle("Open circle", "13900002800");
        String me = StandIn.loginAs("13900002801").get("uid").getAsString();
        View root = root(open(AllCircleListActivity.class, new Intent()));
        StandIn.waitFor(() -> Screen.texts(root).contains("Open circle"));
        Screen.tapInRow(root, "Open circle", R.id.joinTv);
        // The wait needs both the stored member and some toast, so the toast read next is the
        // latest one and must be join_circle_success.
        StandIn.waitFor(() -> server.circle.members.get(id).containsKey(me) && org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.join_circle_success), Screen.toast());
    }
}
