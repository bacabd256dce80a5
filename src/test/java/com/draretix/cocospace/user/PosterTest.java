/*
 * Tests the launch poster round trip. TabActivity fetches the server's poster list and stores the
 * downloaded image path and jump link in shared preferences under welcome_banner and welcome_jump.
 * WelcomeActivity later shows that picture and passes the link on when it is tapped. The test
 * serves a generated PNG, waits for the cached path, opens the welcome screen and taps the banner.
 * It then empties the poster list and checks that the cache is cleared.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.activity.WelcomeActivity;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The launch poster: J-USER-02. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-02: the main screen caches the server's launch poster; the next start shows it, and a tap opens its page. */
    @Test
    public void jUser02_launchPoster() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 20x30 PNG, so the downloaded file has content the size check can see.
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("poster02.png", png.toByteArray());
        JsonObject poster = new JsonObject();
        // Both links sit on the server base URL, so the download and the stored jump link can be
        // compared exactly.
        poster.addProperty("bannerImg", server.baseUrl() + "files/poster02.png");
        poster.addProperty("jumpPath", server.baseUrl() + "h5/#/aboutUs");
        server.profile.posters.clear();
        server.profile.posters.add(poster);

        Robolectric.buildActivity(TabActivity.class).setup();
        // welcome_banner holds a local file path once the download is cached; that file must be
        // non-empty.
        StandIn.waitFor(() -> !SharedPreferencesUtil.getInstance().getSP("welcome_banner").isEmpty());
        assertTrue(new File(SharedPreferencesUtil.getInstance().getSP("welcome_banner")).length() > 0);
        assertEquals(server.baseUrl() + "h5/#/aboutUs", SharedPreferencesUtil.getInstance().getSP("welcome_jump"));

        // Marks the app as past its first start before the welcome screen opens.
        SharedPreferencesUtil.getInstance().putBoolean("isfirst", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper 600 ms so the welcome screen's delayed work runs before
        // visibility is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bannerLayout).getVisibility());
        welcome.findViewById(R.id.bannerIv).performClick();
        Intent main = nextStarted();
        assertEquals(TabActivity.class.getName(), main.getComponent().getClassName());
        // The banner tap starts the main screen with the jump link as its url extra.
        assertEquals(server.baseUrl() + "h5/#/aboutUs", main.getStringExtra("url"));

        server.profile.posters.clear();
        Robolectric.buildActivity(TabActivity.class).setup();
        // With no posters, the next main-screen start must clear the cached path.
        StandIn.waitFor(() -> SharedPreferencesUtil.getInstance().getSP("welcome_banner").isEmpty());
    }
}
