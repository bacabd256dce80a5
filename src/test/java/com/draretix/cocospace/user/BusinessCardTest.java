/*
 * One Robolectric test walks through the business card. It logs in, adds a photo and an email to
 * the user's object, taps the card row on the Mine tab and builds MyCardActivity from the intent
 * that was started. It then edits the card in EditCardActivity: a first save without a position is
 * refused, after which the map picker is answered with an address and coordinates and the card is
 * saved. The stored card is read from the user's "card" object. The edit screen's result is then
 * handed to the card screen, which must show the new position.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.text;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.calendar.MapLocationActivity;
import com.draretix.cocospace.user.card.EditCardActivity;
import com.draretix.cocospace.user.card.MyCardActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** My business card: J-USER-33 (no screen starts it; it works when started). */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-33: the Mine tab's row opens the card with the profile's data; editing it with a picked address stores the card and the card shows the new position. */
    @Test
    public void jUser33_editBusinessCard() {
        JsonObject me = StandIn.loginAs("13900000033");
        me.addProperty("photo", "avatar33.png");
        me.addProperty("email", "ann@mill.test");
        com.draretix.cocospace.TabActivity tabs = Robolectric.buildActivity(com.draretix.cocospace.TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        com.draretix.cocospace.Screen.tapText(tabs.getWindow().getDecorView(), tabs.getString(R.string.my_business_card));
        // The recorded intent is reused as it is, so MyCardActivity gets whatever extras the row
        // put in it.
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, open).setup().get();
        // Card data arrives asynchronously; the email is the last value the test waits for before
        // reading the phone synchronously.
        StandIn.waitFor(() -> text(card, R.id.emailTv).equals("ann@mill.test"));
        assertEquals("13900000033", text(card, R.id.phoneTv));

        card.findViewById(R.id.editIv).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(card).getNextStartedActivityForResult();
        EditCardActivity edit = Robolectric.buildActivity(EditCardActivity.class, editing.intent).setup().get();
        ((EditText) edit.findViewById(R.id.enterpraiseNameEt)).setText("Acme Mills");
        edit.findViewById(R.id.titleRightLayout).performClick();
        // Only the enterprise name is filled, so this save is refused with the input_position
        // toast.
        StandIn.waitFor(() -> toastShows(edit.getString(R.string.input_position)));
        ((EditText) edit.findViewById(R.id.positionEt)).setText("Miller");
        edit.findViewById(R.id.addressIv).performClick();
        Intent map = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The map picker's answer is faked with addressDetail, latitude and longitude; latitude is
        // later compared with delta 0, so it must be stored unchanged.
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("addressDetail", "1 Mill Road").putExtra("latitude", 51.5).putExtra("longitude", -0.1));
        StandIn.clicksOn();
        edit.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(edit::isFinishing);
        JsonObject saved = me.getAsJsonObject("card");
        assertEquals("Miller", saved.get("position").getAsString());
        assertEquals("1 Mill Road", saved.get("address").getAsString());
        assertEquals(51.5, saved.get("latitude").getAsDouble(), 0);

        // Separately built Robolectric activities are not linked, so the edit screen's result code
        // and intent are forwarded by hand to the request the card screen made.
        shadowOf(card).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The name line is expected to show the name followed by the saved position in
        // parentheses.
        StandIn.waitFor(() -> text(card, R.id.userNameTv).equals("User0033(Miller)"));
        assertEquals("1 Mill Road", text(card, R.id.addressTv));
        // The card screen must stay open after taking the edit result.
        assertFalse(card.isFinishing());
    }
}
