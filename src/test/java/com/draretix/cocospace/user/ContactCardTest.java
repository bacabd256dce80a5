/*
 * Robolectric tests of the contact card and the remark screens, run against the StandIn server.
 * Each test seeds the friendship or the request on the server and then opens the card or remark
 * activity directly with a uid extra. It edits the remark through the UI and checks the result
 * both on screen and in the server's friends or remarks maps. One test uses the remark dialog to
 * check how the shared input dialog counts wide characters against its limit.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.text;
import static com.draretix.cocospace.user.PersonalPageTest.uid;
import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

/** Contact cards and remarks: J-USER-25, J-USER-26. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {
    /**
     * Fake backend, started again before each test method.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-25, 21: a friend's card shows name and phone; a remark set on it is kept and shown as "remark/name"; send opens the chat; the space row opens the profile page. */
    @Test
    public void jUser25_contactCardRemark() {
        JsonObject friend = server.user.createUser("13900001025");
        friend.addProperty("name", "Cid Miller");
        JsonObject me = StandIn.loginAs("13900000025");
        // The friends map goes from my uid to a map of friend uid to remark, and an empty remark
        // starts the friendship.
        server.contacts.friends.computeIfAbsent(uid(me), k -> new ConcurrentHashMap<>()).put(uid(friend), "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", uid(friend));
        UserInfoActivity card = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // The card loads the friend asynchronously, so the test waits for the name before checking
        // the phone.
        StandIn.waitFor(() -> text(card, R.id.nameTv).equals("Cid Miller"));
        assertEquals("13900001025", text(card, R.id.phoneTv));

        card.findViewById(R.id.editRemarkIv).performClick();
        View decor = layout(card);
        PersonalPageTest.field(decor).setText("Flour man");
        assertTrue(com.draretix.cocospace.Screen.tapId(decor, R.id.sureBtn));
        // The top line shows the remark and the name joined by "/", for example "Flour man/Cid
        // Miller".
        StandIn.waitFor(() -> text(card, R.id.topNameTv).equals("Flour man/Cid Miller"));
        assertEquals("Flour man", server.contacts.friends.get(uid(me)).get(uid(friend)));

        StandIn.clicksOn();
        card.findViewById(R.id.sendBtn).performClick();
        Intent chat = nextStarted();
        assertEquals(com.draretix.cocospace.limaoim.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the friend's uid, passed as channelId.
        assertEquals(uid(friend), chat.getStringExtra("channelId"));
        StandIn.clicksOn();
        com.draretix.cocospace.Screen.tapText(card.getWindow().getDecorView(), card.getString(R.string.home_page));
        Intent page = nextStarted();
        // The space row opens the friend's profile page with the same uid.
        assertEquals(PersonalDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(uid(friend), page.getStringExtra("uid"));
    }

    /** J-CORE-44: the shared input dialog (here the remark of a contact card) counts a wide character as two against its limit of 20; what is kept is saved. */
    @Test
    public void jCore44_inputDialogLimitsWideCharacters() {
        JsonObject friend = server.user.createUser("13900003025");
        JsonObject me = StandIn.loginAs("13900004025");
        server.contacts.friends.computeIfAbsent(uid(me), k -> new ConcurrentHashMap<>()).put(uid(friend), "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", uid(friend));
        UserInfoActivity card = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // Waiting on the phone shows the card has loaded before the remark dialog is opened.
        StandIn.waitFor(() -> text(card, R.id.phoneTv).equals("13900003025"));

        card.findViewById(R.id.editRemarkIv).performClick();
        View decor = layout(card);
        EditText input = PersonalPageTest.field(decor);
        // Thirteen wide characters count as 26 against the limit of 20. Only the first ten are
        // kept (10 × 2 = 20).
        input.setText("\u9762\u5305\u5e08\u5085\u5728\u5c55\u4f1a\u4e0a\u8ba4\u8bc6\u7684\u670b\u53cb");
        assertEquals("\u9762\u5305\u5e08\u5085\u5728\u5c55\u4f1a\u4e0a\u8ba4\u8bc6", input.getText().toString());
        // The field is already at 20, so even the one-unit "x" would make 21 and is refused, which
        // keeps the length at 10.
        input.append("x");
        assertEquals(10, input.length());
        // a character selected at the limit and typed over gives way to the new one
        input.getText().replace(0, 1, "\u7c73");
        // Swapping one wide character for another keeps the total at 20, so the new character is
        // accepted in place of the old one.
        assertEquals("\u7c73\u5305\u5e08\u5085\u5728\u5c55\u4f1a\u4e0a\u8ba4\u8bc6", input.getText().toString());
        assertTrue(com.draretix.cocospace.Screen.tapId(decor, R.id.sureBtn));
        StandIn.waitFor(() -> text(card, R.id.remarkTv).length() == 10);
        // The saved remark has the same ten characters the field kept.
        assertEquals(10, server.contacts.friends.get(uid(me)).get(uid(friend)).length());
    }

    /** J-USER-25: the own card goes on to the own profile page. */
    @Test
    public void jUser25_ownCardIsProfilePage() {
        JsonObject me = StandIn.loginAs("13900002025");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", uid(me));
        UserInfoActivity card = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // Opening my own card finishes it during setup and starts my profile page instead.
        assertTrue(card.isFinishing());
        assertEquals(PersonalDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J-USER-26: after accepting a request the remark screen shows the request's note; OK keeps the typed remark. */
    @Test
    public void jUser26_remarkNewFriend() {
        JsonObject applicant = server.user.createUser("13900001026");
        JsonObject me = StandIn.loginAs("13900000026");
        // The request's note comes in as the "remark" extra, beside the applicant's uid and name.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetUserRemarkActivity.class)
                .putExtra("uid", uid(applicant)).putExtra("name", "User1026").putExtra("remark", "We met at the fair");
        SetUserRemarkActivity remark = Robolectric.buildActivity(SetUserRemarkActivity.class, open).setup().get();
        assertTrue(text(remark, R.id.remarkTv).contains("We met at the fair"));
        ((EditText) remark.findViewById(R.id.contentEt)).setText("Fair baker");
        remark.findViewById(R.id.titleRightLayout).performClick();
        // Submitting from the title bar saves the remark and then closes the screen.
        StandIn.waitFor(remark::isFinishing);
        assertTrue(toastShows(remark.getString(R.string.success)));
        // The remark is saved in the server's remarks map, keyed by my uid and then the
        // applicant's uid.
        assertEquals("Fair baker", server.profile.remarks.get(uid(me)).get(uid(applicant)));
    }
}
