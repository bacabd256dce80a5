/*
 * Robolectric tests for the enterprise admin screens. setUp creates an owner and a member, puts
 * both in a new enterprise and logs in as the owner. Each test opens SettingAdminActivity through
 * adminPage, taps a labelled row and builds the activity that the tap started. It then answers
 * that activity's contact picker with pick(), which hands back the member as a ContactInfoBean.
 * The assertions read the acme object itself after the screens act, so they rely on the server
 * changing that object in place.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.uid;
import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.activity.mine.SettingAdminActivity;
import com.draretix.cocospace.activity.mine.SettingAdminChangeActivity;
import com.draretix.cocospace.activity.mine.SettingSonAdminActivity;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.maillist.ChooseContactActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import standin.StandInServer;

/** Enterprise admins: J-USER-41. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    private StandInServer server;
    private JsonObject owner;
    private JsonObject member;
    private JsonObject acme;

    @Before
    public void setUp() {
        server = StandIn.start();
        // n is shared by both phones so the pair belongs to this run; for example, a remainder of
        // 123456 gives "1371123456" and "1372123456", while a small remainder such as 42 gives the
        // shorter "137142".
        long n = System.nanoTime() % 1_000_000;
        owner = server.user.createUser("1371" + n);
        member = server.user.createUser("1372" + n);
        // This name is what pick() hands back and what the sub-admin grid is searched for.
        member.addProperty("name", "Mia Miller");
        acme = server.contacts.createEnterprise(owner, "Acme Mills");
        server.contacts.join(member, acme.get("ouid").getAsString());
        StandIn.loginAs(owner.get("telphone").getAsString());
    }

    /** Taps a row of the screen by its label. */
    private static void tapLabel(Activity screen, int label) {
        // The label is resolved from resources so the tap matches the exact text the row shows.
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(label));
    }

    private SettingAdminActivity adminPage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SettingAdminActivity.class)
                .putExtra("ouid", acme.get("ouid").getAsString()).putExtra("enterprisename", "Acme Mills");
        return Robolectric.buildActivity(SettingAdminActivity.class, open).setup().get();
    }

    /** The picked member as the contact picker hands it back. */
    private void pick(Activity screen) {
        // Consumes the screen's pending start-for-result and fails unless it targets the contact
        // picker; the same intent is passed to receiveResult so the answer goes to that request.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChooseContactActivity.class.getName(), started.intent.getComponent().getClassName());
        ContactInfoBean picked = new ContactInfoBean();
        picked.setUid(uid(member));
        picked.setRealName("Mia Miller");
        ArrayList<ContactInfoBean> list = new ArrayList<>();
        list.add(picked);
        // "selectedUsers" is the extra the admin screens read the picked contacts from.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedUsers", list));
    }

    /** J-USER-41: saving sub-admins with nothing picked sends none (no crash); a picked member becomes a sub-admin and shows in the grid. */
    @Test
    public void jUser41_subAdmins() {
        tapLabel(adminPage(), R.string.set_child_manager);
        Intent son = nextStarted();
        assertEquals(SettingSonAdminActivity.class.getName(), son.getComponent().getClassName());
        SettingSonAdminActivity admins = Robolectric.buildActivity(SettingSonAdminActivity.class, son).setup().get();
        // Saving before anything is picked must still report success and leave the admins array
        // empty.
        admins.findViewById(R.id.btn_modify_phone_complete).performClick();
        StandIn.waitFor(() -> toastShows(admins.getString(R.string.success)));
        assertEquals(0, acme.getAsJsonArray("admins").size());

        // assertTrue fails the test when the add tile with handlerIv cannot be tapped.
        assertTrue(Screen.tapId(layout(admins), R.id.handlerIv));
        pick(admins);
        StandIn.waitFor(() -> Screen.find(layout(admins), "Mia Miller") != null);
        // The array holds only the member's uid string, so its JSON text is ["<uid>"].
        assertEquals("[\"" + uid(member) + "\"]", acme.getAsJsonArray("admins").toString());
    }

    /** J-USER-41: the owner hands the enterprise to a picked member; with nobody picked it asks for one. */
    @Test
    public void jUser41_changeOwner() {
        tapLabel(adminPage(), R.string.change_administrator);
        SettingAdminChangeActivity change = Robolectric.buildActivity(SettingAdminChangeActivity.class, nextStarted()).setup().get();
        // Submitting with no new owner picked must show the set_new_admain prompt instead of
        // finishing.
        change.findViewById(R.id.btn_modify_phone_complete).performClick();
        StandIn.waitFor(() -> toastShows(change.getString(R.string.set_new_admain)));
        StandIn.clicksOn();
        tapLabel(change, R.string.new_administrator);
        pick(change);
        StandIn.clicksOn();
        change.findViewById(R.id.btn_modify_phone_complete).performClick();
        StandIn.waitFor(change::isFinishing);
        // After the transfer, the enterprise's owner field holds the member's uid.
        assertEquals(uid(member), acme.get("owner").getAsString());
    }
}
