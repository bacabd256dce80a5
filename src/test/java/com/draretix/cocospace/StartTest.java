package com.draretix.cocospace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.draretix.cocospace.activity.GuideActivity;
import com.draretix.cocospace.activity.WelcomeActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start chain: J-USER-01. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StandIn.clicksOn();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next screen
     * started, or null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J-USER-01: the launcher leads to the guide on the first run and to the main tabs after it. */
    @Test
    public void welcomeLeadsToGuideThenTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The URL itself is the failure message, so a failed assertion shows which base address
        // the app is using.
        assertTrue(NetAddress.BASE_URL, NetAddress.BASE_URL.startsWith("http://127.0.0.1:"));

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs what the welcome screen posted to the main looper within the next 600 ms, which is
        // when it starts the following screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(GuideActivity.class).setup().get().findViewById(R.id.startBtn).performClick();
        assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The same application is launched again after the guide's button was pressed, and this
        // time the launcher must skip the guide.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Only checks that the main tabs set up without throwing.
        Robolectric.buildActivity(TabActivity.class).setup();
    }

    /** J-USER-01: skipping the cached banner opens the main screen once; the countdown does not open it again. */
    @Test
    public void skipOpensMainScreenOnce() {
        // Marks the first run as done and caches a banner and its jump link, so the welcome screen
        // shows the banner rather than the guide.
        SharedPreferencesUtil.getInstance().putBoolean("isfirst", false);
        SharedPreferencesUtil.getInstance().putSP("welcome_banner", "http://127.0.0.1:18080/banner.png");
        SharedPreferencesUtil.getInstance().putSP("welcome_jump", "http://127.0.0.1:18080/h5/#/aboutUs");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bannerLayout).getVisibility());
        // While the banner shows, nothing has been started yet.
        assertNull(nextStarted());

        welcome.findViewById(R.id.skipTv).performClick();
        assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Runs four more seconds of posted work so the countdown would have fired; a second start
        // of the tabs would show up here as another queued intent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }
}
