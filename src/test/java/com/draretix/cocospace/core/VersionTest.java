/*
 * Tests the update dialog reached from the settings screen's check-for-new-version text, against a
 * release published on the server. Accepting a normal release downloads the package the server
 * serves into the app's Downloads folder. It then starts a view intent for that package through a
 * content uri. A forced release keeps its dialog after the cancel button is pressed. publish and
 * tearDown share the server's releases list, which each test fills and tearDown empties.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.setting.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/** J-CORE-43: the new-version dialog and the download of the new package from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    /**
     * Started when JUnit creates the test instance, which happens once before each test method.
     */
    private final StandInServer server = StandIn.start();

    @After
    public void tearDown() {
        // Empties the releases list so a release published by one test is not seen by the next.
        server.profile.releases.clear();
    }

    /** A newer release published by the backend, its package kept under /files/. */
    private void publish(int force) {
        // Serves these bytes as the package so the downloaded file can be compared byte for byte.
        server.files.put("cocospace-9.apk", "APK bytes".getBytes(StandardCharsets.UTF_8));
        JsonObject release = new JsonObject();
        release.addProperty("code", "v9.0.0");
        release.addProperty("description", "<p>Much faster</p>");
        // force 1 makes the dialog impossible to close and 0 allows closing, as the two tests
        // check.
        release.addProperty("force", force);
        release.addProperty("url", server.baseUrl() + "files/cocospace-9.apk");
        server.profile.releases.add(release);
    }

    /**
     * Taps the settings row by its text, waits until the latest dialog is showing, and returns it.
     */
    private static Dialog versionDialog(SettingActivity setting) {
        com.draretix.cocospace.Screen.tapText(setting.getWindow().getDecorView(), setting.getString(R.string.check_new_version));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** J-CORE-43: "update" downloads the package from the stand-in and hands it to the installer. */
    @Test
    public void jCore43_downloadNewVersion() throws Exception {
        StandIn.loginAs("13900000431");
        publish(0);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = versionDialog(setting);
        dialog.getWindow().getDecorView().findViewById(R.id.sureBtn).performClick();
        // Where the download is expected to land, under a fixed file name rather than the served
        // one.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "qyxy.apk");
        // The install intent is read from the application's started activities.
        StandIn.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals("APK bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
        // the installer gets the package through a content uri, as API 24 and later require
        assertEquals("content", install.getData().getScheme());
        // Reads the package back through the content resolver, which shows the uri resolves to the
        // downloaded bytes.
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals("APK bytes".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
        // The dialog closes once the update is accepted.
        assertTrue(!dialog.isShowing());
    }

    /** J-CORE-43: a forced update cannot be closed. */
    @Test
    public void jCore43_forcedUpdateStays() {
        StandIn.loginAs("13900000432");
        publish(1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog dialog = versionDialog(setting);
        View close = dialog.getWindow().getDecorView().findViewById(R.id.cancelBtn);
        close.performClick();
        // The cancel click leaves the forced dialog showing.
        assertTrue(dialog.isShowing());
    }
}
