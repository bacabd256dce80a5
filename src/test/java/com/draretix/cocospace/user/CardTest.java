/*
 * Robolectric tests for enterprise e-cards. setUp makes a fresh owner and enterprise. member()
 * joins a user to it and logs that user in, and application() writes an application straight into
 * the server's card map with status 0. The apply tests go through ChooseElectronicCardUserActivity
 * and find the stored card by applicant uid. The review tests open ApprovalCardActivity by card id
 * and expect status 1 after approval and 2 after refusal, but only when the logged-in user is the
 * auditor. The choose tests open ChooseElectronicCardActivity and check which card id ends up in
 * the user's showIdentity.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.text;
import static com.draretix.cocospace.user.PersonalPageTest.uid;
import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.msg.MsgDetailListActivity;
import com.draretix.cocospace.user.card.ApplyRecordsActivity;
import com.draretix.cocospace.user.card.ApprovalCardActivity;
import com.draretix.cocospace.user.card.ChooseElectronicCardActivity;
import com.draretix.cocospace.user.card.ChooseElectronicCardUserActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Enterprise e-cards: apply (J-USER-30), review (J-USER-31), choose the shown ones (J-USER-32). */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    private StandInServer server;
    private JsonObject owner;
    private JsonObject acme;

    @Before
    public void setUp() {
        server = StandIn.start();
        // the stand-in lives as long as the JVM: a new owner (and enterprise) for each test
        owner = server.user.createUser("1380" + System.nanoTime() % 10_000_000);
        acme = server.contacts.createEnterprise(owner, "Acme Mills");
    }

    /** A member of Acme Mills (its main enterprise), logged in. */
    private JsonObject member(String phone) {
        // Looking the phone up first means a fixed phone already used by an earlier test in the
        // same JVM is reused, not created a second time.
        JsonObject user = server.user.findByPhone(phone) != null ? server.user.findByPhone(phone) : server.user.createUser(phone);
        server.contacts.join(user, acme.get("ouid").getAsString());
        // These fields overwrite any that a reused user already has, so the user points at this
        // test's acme.
        user.addProperty("ouid", acme.get("ouid").getAsString());
        user.addProperty("enterpriseName", "Acme Mills");
        user.addProperty("accountType", 2);
        // Logging in comes last so the session belongs to this user; the object that loginAs
        // returns is what the tests use as the member.
        return StandIn.loginAs(phone);
    }

    /** An application as the apply screens store it. */
    private JsonObject application(JsonObject applicant, long startDate) {
        JsonObject card = new JsonObject();
        // The id comes from the server, so cards made by different tests never clash in the shared
        // map.
        String id = server.newId();
        card.addProperty("id", id);
        card.addProperty("uid", uid(applicant));
        // toUid is the owner, which makes the owner the only user allowed to review this card (see
        // jUser31_othersCannotReview).
        card.addProperty("toUid", uid(owner));
        card.addProperty("ouid", acme.get("ouid").getAsString());
        card.addProperty("name", "Acme Mills");
        card.addProperty("nickName", applicant.get("nickName").getAsString());
        card.addProperty("position", "Miller");
        card.addProperty("address", "1 Mill Road");
        card.addProperty("mobilePhone", applicant.get("telphone").getAsString());
        card.addProperty("email", "m@acme.test");
        card.addProperty("startDate", startDate);
        card.addProperty("endDate", 0);
        card.addProperty("status", 0);
        // The returned object is the one stored in the map, so tests can change its fields
        // afterwards and can read status changes that the review screens cause.
        server.profile.cards.put(id, card);
        return card;
    }

    /** J-USER-30: a member opens the e-card from the Mine tab, picks the owner as auditor and applies; without an auditor it is refused. */
    @Test
    public void jUser30_applyForCard() {
        JsonObject me = member("13900001030");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.cardLayout).performClick();
        // Idling the main looper lets work posted by the click run before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        ChooseElectronicCardUserActivity apply = Robolectric.buildActivity(ChooseElectronicCardUserActivity.class, nextStarted()).setup().get();
        // Submitting before an auditor is picked must show choose_auditor and leave the screen
        // open.
        apply.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(() -> toastShows(apply.getString(R.string.choose_auditor)));
        String auditor = owner.get("nickName").getAsString();
        // The auditor list loads asynchronously; the owner's nickname appearing means it can be
        // tapped.
        StandIn.waitFor(() -> Screen.find(layout(apply), auditor) != null);
        Screen.tapText(apply.getWindow().getDecorView(), auditor);
        StandIn.clicksOn();
        apply.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(apply::isFinishing);
        // The card map also holds cards from earlier tests, so the card is found by this
        // applicant's uid; findFirst().get() throws when none was stored.
        JsonObject card = server.profile.cards.values().stream().filter(c -> c.get("uid").getAsString().equals(uid(me))).findFirst().get();
        assertEquals(uid(me), card.get("uid").getAsString());
        assertEquals(uid(owner), card.get("toUid").getAsString());
        assertEquals("Acme Mills", card.get("name").getAsString());
        assertEquals(0, card.get("status").getAsInt());
    }

    /** J-USER-30, J-USER-31: an application tells its auditor with a system notice, which opens the review of it. */
    @Test
    public void jUser30_31_auditorNotified() {
        // %07d pads to seven digits, so a value of 123 gives "13940000123"; the 1394 prefix keeps
        // these phones apart from the fixed 1390 ones used by other tests.
        JsonObject me = member(String.format("1394%07d", System.nanoTime() / 1000 % 10_000_000));
        // Built without an intent, so the apply screen runs without extras from the Mine tab.
        ChooseElectronicCardUserActivity apply = Robolectric.buildActivity(ChooseElectronicCardUserActivity.class).setup().get();
        String auditor = owner.get("nickName").getAsString();
        StandIn.waitFor(() -> Screen.find(layout(apply), auditor) != null);
        Screen.tapText(apply.getWindow().getDecorView(), auditor);
        StandIn.clicksOn();
        apply.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(apply::isFinishing);

        // The session switches to the owner so that the notice list and the review are seen as the
        // auditor sees them.
        StandIn.loginAs(owner.get("telphone").getAsString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgDetailListActivity.class)
                .putExtra("title", "System notices").putExtra("channelId", server.msg.system.get("uid").getAsString());
        MsgDetailListActivity notices = Robolectric.buildActivity(MsgDetailListActivity.class, open).setup().get();
        StandIn.waitFor(() -> Screen.find(layout(notices), "E-card application") != null);
        Screen.tapText(notices.getWindow().getDecorView(), "E-card application");
        Intent review = nextStarted();
        assertEquals(ApprovalCardActivity.class.getName(), review.getComponent().getClassName());
        ApprovalCardActivity screen = Robolectric.buildActivity(ApprovalCardActivity.class, review).setup().get();
        // The review has loaded the right application when it shows the applicant's nickname.
        StandIn.waitFor(() -> text(screen, R.id.nameTv).equals(me.get("nickName").getAsString()));
    }

    /** J-USER-31: the auditor approves an application with its stored dates, refuses another; both then show in the history. */
    @Test
    public void jUser31_reviewCard() {
        JsonObject miller = member("13900001031");
        JsonObject baker = member("13900002031");
        JsonObject first = application(miller, 1577836800000L);
        // The second application gets a start date of 0, so the refuse path is checked without
        // stored dates.
        JsonObject second = application(baker, 0);
        StandIn.loginAs(owner.get("telphone").getAsString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApprovalCardActivity.class).putExtra("id", first.get("id").getAsString());
        ApprovalCardActivity review = Robolectric.buildActivity(ApprovalCardActivity.class, open).setup().get();
        // positionEt shows "Miller", the position that application() stores, only after the card
        // has loaded, so the button acts on loaded data.
        StandIn.waitFor(() -> ((EditText) review.findViewById(R.id.positionEt)).getText().toString().equals("Miller"));
        review.findViewById(R.id.agreenBtn).performClick();
        StandIn.waitFor(review::isFinishing);
        assertEquals(1, first.get("status").getAsInt());

        // putExtra replaces the id in the same intent, so the second screen opens the second
        // application.
        open.putExtra("id", second.get("id").getAsString());
        ApprovalCardActivity refuse = Robolectric.buildActivity(ApprovalCardActivity.class, open).setup().get();
        StandIn.waitFor(() -> ((EditText) refuse.findViewById(R.id.positionEt)).getText().toString().equals("Miller"));
        refuse.findViewById(R.id.refuseBtn).performClick();
        StandIn.waitFor(refuse::isFinishing);
        assertEquals(2, second.get("status").getAsInt());

        // The history button is pressed on the refuse screen after it has finished; nextStarted
        // then yields the ApplyRecordsActivity intent.
        refuse.findViewById(R.id.titleRightLayout).performClick();
        ApplyRecordsActivity history = Robolectric.buildActivity(ApplyRecordsActivity.class, nextStarted()).setup().get();
        // Both applicants must show in the history: this waits for the refused one and then
        // expects the approved one at once.
        StandIn.waitFor(() -> Screen.find(layout(history), "User2031") != null);
        assertNotNull(Screen.find(history.getWindow().getDecorView(), "User1031"));
    }

    /** J-USER-31: only the auditor the application went to may review it. */
    @Test
    public void jUser31_othersCannotReview() {
        JsonObject miller = member("13900003031");
        JsonObject card = application(miller, 1577836800000L);
        // Logs in a second member, so the user reviewing is not the card's toUid.
        member("13900004031");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApprovalCardActivity.class).putExtra("id", card.get("id").getAsString());
        ApprovalCardActivity review = Robolectric.buildActivity(ApprovalCardActivity.class, open).setup().get();
        StandIn.waitFor(() -> ((EditText) review.findViewById(R.id.positionEt)).getText().toString().equals("Miller"));
        review.findViewById(R.id.agreenBtn).performClick();
        // The refusal text comes from the server; the screen stays open and the status keeps its
        // value of 0.
        StandIn.waitFor(() -> toastShows("only the auditor reviews this card"));
        assertFalse(review.isFinishing());
        assertEquals(0, card.get("status").getAsInt());
    }

    /** J-USER-32: the profile editor's card row lists the approved cards even when none is shown yet; the picked one is stored as shown. */
    @Test
    public void jUser32_chooseShownCards() {
        JsonObject me = member("13900001032");
        JsonObject card = application(me, 1577836800000L);
        // Status 1 is what the chooser needs to list the card, as only approved cards are offered.
        card.addProperty("status", 1);
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class).setup().get();
        // The profile has loaded once the nickname field is filled, so the card row is tapped only
        // after that.
        StandIn.waitFor(() -> ((EditText) edit.findViewById(R.id.nickNameEt)).getText().length() > 0);
        edit.findViewById(R.id.chooseCardLayout).performClick();
        Intent started = nextStarted();
        assertEquals(ChooseElectronicCardActivity.class.getName(), started.getComponent().getClassName());
        ChooseElectronicCardActivity choose = Robolectric.buildActivity(ChooseElectronicCardActivity.class, started).setup().get();
        // Each row shows the enterprise name followed by the position.
        StandIn.waitFor(() -> Screen.find(layout(choose), "Acme Mills Miller") != null);
        Screen.tapText(choose.getWindow().getDecorView(), "Acme Mills Miller");
        choose.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(choose::isFinishing);
        // The picked card's id is written to the user's showIdentity.
        assertEquals(card.get("id").getAsString(), me.get("showIdentity").getAsString());
    }

    /** J-USER-32: a card whose id is part of the shown card's id starts unchecked, so confirming keeps only the shown card. */
    @Test
    public void jUser32_onlyShownCardsStartChecked() {
        JsonObject me = member("13900002032");
        JsonObject miller = application(me, 1577836800000L);
        miller.addProperty("status", 1);
        JsonObject baker = application(me, 1577836800000L);
        server.profile.cards.remove(baker.get("id").getAsString());
        // If miller's id were "17", baker's would become "170", so miller's id is part of baker's
        // id; baker is removed and put back under the new key so that no entry is left under its
        // old id.
        String bakerId = miller.get("id").getAsString() + "0";
        baker.addProperty("id", bakerId);
        baker.addProperty("position", "Baker");
        baker.addProperty("status", 1);
        server.profile.cards.put(bakerId, baker);
        me.addProperty("showIdentity", bakerId);
        // The same id is both on the user and in the extra, and miller must not start checked even
        // though its id appears inside it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseElectronicCardActivity.class).putExtra("showIdentity", bakerId);
        ChooseElectronicCardActivity choose = Robolectric.buildActivity(ChooseElectronicCardActivity.class, open).setup().get();
        StandIn.waitFor(() -> Screen.find(layout(choose), "Acme Mills Baker") != null);
        // Confirming without tapping anything keeps only the cards that started checked.
        choose.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(choose::isFinishing);
        // showIdentity must be exactly baker's id, meaning miller's card was not added to it.
        assertEquals(bakerId, me.get("showIdentity").getAsString());
    }
}
