/*
 * Tests the profile editor and the own QR screen, each reached by clicking its row on the Mine tab
 * and building the started Intent into a real activity. The profile tests fill fields on
 * PersonEditActivity and save through titleRightLayout. They read the results back from the
 * logged-in user's JsonObject, which the server updates on save. The QR test takes the bitmap in
 * qrIv, decodes it with ZXing, compares the text with the share page URL, and then shares the
 * picture to the chat chooser.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.net.NetAddress;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import standin.StandInServer;

/** Editing the own profile and the own QR code: J-USER-22, J-USER-24. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Shared entry point. It waits until the nickname field is filled, which shows the stored
     * profile has loaded before a test edits anything.
     */
    private PersonEditActivity openEditor() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.userLayout).performClick();
        ShadowLooper.idleMainLooper();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, nextStarted()).setup().get();
        StandIn.waitFor(() -> ((EditText) edit.findViewById(R.id.nickNameEt)).getText().length() > 0);
        return edit;
    }

    /** J-USER-22: the Mine tab opens the editor with the stored profile; the basic-info row opens and closes its section; saving stores the fields. */
    @Test
    public void jUser22_editProfile() {
        JsonObject me = StandIn.loginAs("13900000022");
        // Set on the user object before the editor opens, so the editor must load it and keep it
        // through the save.
        me.addProperty("birthday", "1990-05-04");
        PersonEditActivity edit = openEditor();
        assertEquals("1990-05-04", ((TextView) edit.findViewById(R.id.birthdayTv)).getText().toString());
        ExpandableLayout basic = edit.findViewById(R.id.expandable_layout);
        // Advances the clock 150 ms so the section is found expanded on the first check.
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(basic.isExpanded());
        // Each tap on the basic-info label toggles the section: expanded, then collapsed, then
        // expanded again.
        com.draretix.cocospace.Screen.tapText(edit.getWindow().getDecorView(), edit.getString(R.string.basic_info));
        assertFalse(basic.isExpanded());
        StandIn.clicksOn();
        com.draretix.cocospace.Screen.tapText(edit.getWindow().getDecorView(), edit.getString(R.string.basic_info));
        assertTrue(basic.isExpanded());

        ((EditText) edit.findViewById(R.id.nameEt)).setText("Ann Baker");
        StandIn.clicksOn();
        // Choosing the woman option is saved as gender "F".
        com.draretix.cocospace.Screen.tapText(edit.getWindow().getDecorView(), edit.getString(R.string.woman));
        ((EditText) edit.findViewById(R.id.emailEt)).setText("ann@bakery.test");
        ((EditText) edit.findViewById(R.id.positionEt)).setText("Head baker");
        StandIn.clicksOn();
        edit.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(edit::isFinishing);
        assertEquals("Ann Baker", me.get("name").getAsString());
        assertEquals("F", me.get("gender").getAsString());
        assertEquals("ann@bakery.test", me.get("email").getAsString());
        assertEquals("Head baker", me.get("position").getAsString());
        // The birthday is not touched in the form yet must come back unchanged.
        assertEquals("1990-05-04", me.get("birthday").getAsString());
    }

    /** J-USER-22: an empty name or an email without "@" is refused before anything is sent; the real-name switch is stored. */
    @Test
    public void jUser22_checksAndRealNameSwitch() {
        JsonObject me = StandIn.loginAs("13900001022");
        PersonEditActivity edit = openEditor();
        // The first save, with the name still empty, stops at a toast asking for the name.
        edit.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> toastShows(edit.getString(R.string.input_name)));
        ((EditText) edit.findViewById(R.id.nameEt)).setText("Bo");
        ((EditText) edit.findViewById(R.id.emailEt)).setText("bo.bakery");
        StandIn.clicksOn();
        edit.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> toastShows(edit.getString(R.string.email_error)));
        // The editor stays open and the name Bo is not stored, so the refused save changed nothing
        // in the profile.
        assertFalse(edit.isFinishing());
        assertFalse(me.has("name") && me.get("name").getAsString().equals("Bo"));

        // The switch saves at once, without the save button, setting showRealName to 1 on the
        // user.
        edit.findViewById(R.id.showNameSwitchView).performClick();
        StandIn.waitFor(() -> me.has("showRealName") && me.get("showRealName").getAsInt() == 1);
    }

    /** J-USER-24: the Mine tab's QR row shows a QR code of the own share page with the nickname; sharing sends its picture to a chat. */
    @Test
    public void jUser24_myQrCode() throws Exception {
        JsonObject me = StandIn.loginAs("13900000024");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.myQrLayout).performClick();
        ShadowLooper.idleMainLooper();
        UserQrActivity qr = Robolectric.buildActivity(UserQrActivity.class, nextStarted()).setup().get();
        assertEquals("User0024", ((TextView) qr.findViewById(R.id.userNameTv)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrIv)).getDrawable()).getBitmap();
        // Copies the QR bitmap into ARGB ints in row order, the input RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // the many-code reader, as CodeUtils falls back to: the one-code reader misses about one clean code in fifty
        String text = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))))[0].getText();
        // The code must hold the web share page URL for my uid.
        assertEquals(NetAddress.getWebUrl("#/shareFriends?uid=" + me.get("uid").getAsString()), text);

        qr.findViewById(R.id.titleRightLayout).performClick();
        // The title's right button opens the share popup; laying out the window makes its share
        // row findable.
        assertTrue(com.draretix.cocospace.Screen.tapId(SettingTest.layout(qr), R.id.shareAppFriendsLayout));
        android.content.Intent choose = nextStarted();
        assertEquals(com.draretix.cocospace.limaoim.ChooseChatActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser gets an image attachment whose local file exists and has content.
        assertTrue(new java.io.File(((com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel) choose.getParcelableExtra("baseAttachmentModel")).fileLocalPath).length() > 0);
    }
}
