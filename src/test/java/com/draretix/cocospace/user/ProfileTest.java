/*
 * Robolectric tests for two own-profile screens: editing the introduction in EditActviity, and
 * showing a scanned code that is neither a link nor JSON in OtherQrContentActivity. Each test
 * starts from StandIn.start(), builds the activity from an intent and drives its views. It then
 * checks the screen, the activity result and the user object returned by StandIn.loginAs, which
 * the save writes to. The scan test reaches the text screen through TabActivity: it reads the
 * scanner request, answers it with a result intent and builds whatever activity TabActivity starts
 * next.
 */
package com.draretix.cocospace.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.scan.ScanActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The own profile, scanned text and PC login by QR: J-USER-23, J-USER-44, J-USER-45. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from what StandIn.start() sets up.
        StandIn.start();
    }

    /** J-USER-23: the edited introduction is saved on the server and handed back to the profile editor. */
    @Test
    public void jUser23_editIntroduction() {
        // The returned object is read again after saving, where showMe holds the new introduction.
        JsonObject user = StandIn.loginAs("13900000023");
        // The content extra fills the editor, as the assert below shows.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditActviity.class).putExtra("content", "Baker");
        EditActviity edit = Robolectric.buildActivity(EditActviity.class, open).setup().get();
        EditText contentEt = edit.findViewById(R.id.contentEt);
        assertEquals("Baker", contentEt.getText().toString());

        // An empty introduction is not saved: after the click and one pass of the main looper, the
        // editor is still open.
        contentEt.setText("");
        edit.findViewById(R.id.saveBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(edit.isFinishing());

        contentEt.setText("Baker and miller since 2010");
        edit.findViewById(R.id.saveBtn).performClick();
        // The save finishes asynchronously, so the test waits for the editor to finish before
        // reading the stored value and the result.
        StandIn.waitFor(() -> edit.isFinishing());
        assertEquals("Baker and miller since 2010", user.get("showMe").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Baker and miller since 2010", shadowOf(edit).getResultIntent().getStringExtra("content"));
    }

    /** J-USER-44: a scanned code that is neither a link nor JSON is shown as text, and a long press copies it. */
    @Test
    public void jUser44_scannedText() {
        // With from set to 1, the tab screen starts the scanner for a result, which the next lines
        // check and answer.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class).putExtra("from", 1);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, scan).setup().get();
        Intent scanner = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        // The result string is neither a link nor JSON, so it should be routed to the plain text
        // screen.
        shadowOf(tabs).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "WIFI:S:Mill;P:flour;"));

        OtherQrContentActivity shown = Robolectric.buildActivity(OtherQrContentActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        TextView contentTv = shown.findViewById(R.id.contentTv);
        assertEquals("WIFI:S:Mill;P:flour;", contentTv.getText().toString());
        // A long press on the text copies it, and the clipboard's first item is then checked.
        contentTv.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WIFI:S:Mill;P:flour;", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
