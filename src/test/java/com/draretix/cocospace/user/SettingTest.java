/*
 * Robolectric tests for the Mine tab and the screens it leads to: settings, version check, server
 * environment, language and publish type. Most tests log in, open TabActivity on the Mine tab
 * directly or through openSettings, and tap rows. Each next screen is built from the intent the
 * app started, read by nextStarted. The static helpers nextStarted and layout are also imported by
 * ResumeTest. layout gives popups and lists an exact 1080 by 1920 size so their rows exist before
 * a search, and toastShows matches plain and custom-view toasts. Checks read the user's
 * JsonObject, SharedPreferencesUtil, Token, NetAddress and the StandInServer kept by setUp.
 */
package com.draretix.cocospace.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.collect.CollectListActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.SettiingPublishTypeActivity;
import com.draretix.cocospace.setting.SettingActivity;
import com.draretix.cocospace.setting.language.LanguageSettingActivity;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.view.CenterListDialogEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The Mine tab and the settings page: J-USER-34, 35, 37, 38, 39. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Server from StandIn.start(); the version test adds and clears releases on it, and the
     * publish-type test creates its user through it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Reads the start queue of the application's shadow, not of one activity, so starts from any
     * screen are seen. Each call removes the intent it returns, or returns null when the queue is
     * empty.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lays the window out (popups and lists added after setup) and runs the frames due. */
    static View layout(Activity activity) {
        // Measures with EXACTLY specs, so the decor gets exactly 1080 by 1920 whatever its
        // children ask for; windows added after setup would otherwise have no size and no rows.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Runs main-looper work due within the next 20 ms, which covers frames posted by the
        // layout, then hands back the decor for searching.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return decor;
    }

    /** The first view of this class in the window whose text is the given one. */
    static View withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // still matches a plain String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first, in child order; the first match found in a subtree is returned at once
        // without visiting later siblings.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this class in the window. */
    static <T extends View> T find(View root, Class<T> type) {
        // Uses isInstance, so a subclass of the type also matches; the search order is the same
        // depth-first one as in withText.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True only when a toast has been shown and the latest one either has exactly this text or has
     * a custom view containing a TextView with it.
     */
    static boolean toastShows(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || (toast.getView() != null && withText(toast.getView(), text) != null));
    }

    private SettingActivity openSettings() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        // Waits until the name row shows the loaded profile, whose name begins with User, before
        // tapping settings.
        StandIn.waitFor(() -> ((TextView) tabs.findViewById(R.id.nameTv)).getText().toString().startsWith("User"));
        tabs.findViewById(R.id.settingLayout).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted();
        // Checks the started screen's class before building it, so a wrong start fails here rather
        // than as a cast or view error.
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    /** J-USER-34: the Mine tab shows the own profile and opens the settings page, which shows version, cache and the environment row. */
    @Test
    public void jUser34_settingsPage() {
        StandIn.loginAs("13900000034");
        SettingActivity setting = openSettings();
        // The environment row becomes visible only after data arrives, so the test waits for it
        // before reading version and cache.
        StandIn.waitFor(() -> setting.findViewById(R.id.updateAddressLayout).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) setting.findViewById(R.id.versionTv)).getText().toString().endsWith("1.0.0"));
        // Cache size is filled in later, so the test waits for any non-empty text rather than a
        // fixed value.
        StandIn.waitFor(() -> ((TextView) setting.findViewById(R.id.cachesizeTv)).getText().length() > 0);
    }

    /** Mine tab: logged out, the name asks to log in and a row opens the login; logged in, a row opens its screen. */
    @Test
    public void mineTabRows() {
        // Logged out, the collect row is expected to start the login screen instead of the
        // collection list.
        Token.logout();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        assertEquals(tabs.getString(R.string.login_or_register), ((TextView) tabs.findViewById(R.id.nameTv)).getText().toString());
        tabs.findViewById(R.id.myCollectLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginByVerifActivity.class.getName(), nextStarted().getComponent().getClassName());

        StandIn.loginAs("13900000035");
        // A new tab screen is built after logging in, and the same row then starts the collection
        // list.
        tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.myCollectLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CollectListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J-USER-35: a newer published version shows the update dialog; without one the page says it is the newest. */
    @Test
    public void jUser35_checkNewVersion() {
        StandIn.loginAs("13900000034");
        SettingActivity setting = openSettings();
        com.draretix.cocospace.Screen.tapText(setting.getWindow().getDecorView(), setting.getString(R.string.check_new_version));
        // With no published release stored, the check answers with the is_new_version toast.
        StandIn.waitFor(() -> toastShows(setting.getString(R.string.is_new_version)));

        JsonObject release = new JsonObject();
        release.addProperty("code", "v1.1.0");
        release.addProperty("description", "Faster start");
        release.addProperty("force", 0);
        // The download URL points at the server's own base URL.
        release.addProperty("url", server.baseUrl() + "files/app.apk");
        server.profile.releases.add(release);
        com.draretix.cocospace.Screen.tapText(setting.getWindow().getDecorView(), setting.getString(R.string.check_new_version));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.versionTv)).getText().toString().endsWith("v1.1.0"));
        // Empties the release list again after the dialog check.
        server.profile.releases.clear();
    }

    /** J-USER-37: picking an environment signs the device off, logs out and stores the choice; the next start applies it. */
    @Test
    public void jUser37_switchEnvironment() {
        JsonObject user = StandIn.loginAs("13900000037");
        SettingActivity setting = openSettings();
        StandIn.waitFor(() -> setting.findViewById(R.id.updateAddressLayout).getVisibility() == View.VISIBLE);
        com.draretix.cocospace.Screen.tapText(setting.getWindow().getDecorView(), setting.getString(R.string.change_server_address));
        // The environment list appears in a popup window, so the window is laid out first and its
        // RecyclerView is then found by type.
        RecyclerView envs = find(layout(setting), RecyclerView.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) envs.getAdapter();
        assertEquals("uat", ((CenterListDialogEntity) adapter.getItem(1)).content);
        // Invokes the item listener directly for position 1, the row whose content is uat.
        adapter.getOnItemClickListener().onItemClick(adapter, envs, 1);
        StandIn.waitFor(() -> !Token.isLogin());
        // Switching is checked on three sides: the user's device flag is cleared on the server,
        // the login is gone, and both preference ints hold 1.
        assertFalse(user.get("deviceRegistered").getAsBoolean());
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("canUpdateApiAddress"));
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("selectedApiAddress"));

        // the next start (the 2 s process end is not run)
        MyApplication.getInstance().onCreate();
        // Base URL is built from entry 1 of server_env_hosts, matching the stored index 1, plus
        // port 18080 and the api path.
        assertEquals("http://" + setting.getResources().getStringArray(R.array.server_env_hosts)[1] + ":18080/api/", NetAddress.BASE_URL);
    }

    /** J-USER-38: choosing Chinese sends the code, stores it, applies it to the app's configuration and restarts the tabs. */
    @Test
    public void jUser38_changeLanguage() {
        JsonObject user = StandIn.loginAs("13900000038");
        SettingActivity setting = openSettings();
        com.draretix.cocospace.Screen.tapText(setting.getWindow().getDecorView(), setting.getString(R.string.language_setting));
        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class, nextStarted()).setup().get();
        RecyclerView list = language.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Position 2 in the language list is the one whose code is zh, as the asserts below check.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 2);
        language.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> language.isFinishing());
        // Saving restarts TabActivity, whose intent is the next started one.
        assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("zh", user.get("language").getAsString());
        assertEquals("zh", SharedPreferencesUtil.getInstance().getSP("language"));
        // The app's resources now carry zh as their first locale.
        assertEquals("zh", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Locale.setDefault changes the JVM-wide default, so US English is put back for code that
        // runs after this test.
        Locale.setDefault(Locale.US);
    }

    /** J-USER-39: an enterprise admin opens the publish type from the Mine tab, sees the stored one and saves personal publishing; others are refused. */
    @Test
    public void jUser39_publishType() {
        // The user is created with account type 3 before logging in, so loginAs returns this same
        // record; account type 1, set later, is refused.
        server.user.createUser("13900000039").addProperty("accountType", 3);
        JsonObject admin = StandIn.loginAs("13900000039");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        tabs.findViewById(R.id.setPublishTypeLayout).performClick();
        ShadowLooper.idleMainLooper();
        SettiingPublishTypeActivity type = Robolectric.buildActivity(SettiingPublishTypeActivity.class, nextStarted()).setup().get();
        ImageView enterpriseIv = type.findViewById(R.id.enterpriseIv);
        // The enterprise icon is loaded asynchronously, so the test waits until it is the
        // check_selected mipmap, showing the stored type.
        StandIn.waitFor(() -> enterpriseIv.getDrawable() != null && shadowOf(enterpriseIv.getDrawable()).getCreatedFromResId() == R.mipmap.icon_check_selected);
        com.draretix.cocospace.Screen.tapText(type.getWindow().getDecorView(), type.getString(R.string.personal));
        ShadowLooper.idleMainLooper();
        type.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> type.isFinishing());
        // Saving personal publishing stores releaseType 0 on the user.
        assertEquals(0, admin.get("releaseType").getAsInt());

        admin.addProperty("accountType", 1);
        // Built without extras after the account type drops to 1; saving must toast the refusal
        // and leave the screen open.
        SettiingPublishTypeActivity refused = Robolectric.buildActivity(SettiingPublishTypeActivity.class).setup().get();
        refused.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> toastShows("only an enterprise admin sets the publish type"));
        assertFalse(refused.isFinishing());
    }
}
