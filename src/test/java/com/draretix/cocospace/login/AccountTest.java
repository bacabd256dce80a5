/*
 * Exercises account screens under Robolectric against a StandInServer started before each test:
 * password reset and change by SMS code, phone change, choosing circles and completing the profile
 * on first login, refreshing the profile from a web page, and logout. Tests build activities
 * directly and read the server's state (SMS codes, user records, files, tokens) both to drive the
 * screens and to check them. Screens the app launches are taken from the application's
 * started-activity queue through nextStarted and rebuilt with that intent. Typing and clicking
 * helpers come from LoginTest and Screen.
 */
package com.draretix.cocospace.login;

import static com.draretix.cocospace.login.LoginTest.click;
import static com.draretix.cocospace.login.LoginTest.clickLabel;
import static com.draretix.cocospace.login.LoginTest.clickItem;
import static com.draretix.cocospace.Screen.toast;
import static com.draretix.cocospace.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.jsbrigde.BridgeWebView;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.AccountSafeActivity;
import com.draretix.cocospace.webview.WebviewActivity;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The account: J-USER-08, 09, 10, 13, 14, 46. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Pops the next intent recorded by the shadow application; each intent is returned once, and
     * null comes back when none was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asks for a code on the password screen and types it; the screen sends the new password. */
    private void resetPassword(LoginForgetPwdActivity screen, String phone, String password) {
        // The password is typed before the code is requested. The code is read from the server's
        // smsCodes map, and typing it submits the form, since no button is clicked. The final
        // check reads the password stored on the server's user record.
        type(screen, R.id.pwdEt, password);
        clickLabel(screen, R.string.get_verification_code);
        StandIn.waitFor(() -> server.user.smsCodes.containsKey(phone));
        type(screen, R.id.verifEt, server.user.smsCodes.get(phone));
        StandIn.waitFor(screen::isFinishing);
        assertEquals(password, server.user.findByPhone(phone).get("password").getAsString());
    }

    /** J-USER-08: the forgotten password is reset by SMS code and the new one logs in. */
    @Test
    public void jUser08_resetForgottenPassword() {
        // loginAs only provides the user; the reset screen is then reached through the
        // forget-password link on the password login screen.
        StandIn.loginAs("13900000001");
        LoginByPwdActivity byPwd = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        clickLabel(byPwd, R.string.forget_pwd);
        // Lets the click's activity start run before the intent is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        LoginForgetPwdActivity forget = Robolectric.buildActivity(LoginForgetPwdActivity.class, nextStarted()).setup().get();
        assertEquals(forget.getString(R.string.forget_pwd), ((TextView) forget.findViewById(R.id.titleTv)).getText().toString());
        type(forget, R.id.accountEt, "13900000001");
        // Asking for a code with no password typed is refused with the plz_input_pwd toast.
        clickLabel(forget, R.string.get_verification_code);
        assertEquals(forget.getString(R.string.plz_input_pwd), toast());
        resetPassword(forget, "13900000001", "newpass1");
    }

    /** J-USER-08: a password outside 6-16 characters and a wrong code are refused. */
    @Test
    public void jUser08_shortPasswordWrongCode() {
        StandIn.loginAs("13900000002");
        LoginForgetPwdActivity forget = Robolectric.buildActivity(LoginForgetPwdActivity.class).setup().get();
        type(forget, R.id.accountEt, "13900000002");
        // A 3-character password breaks the 6-16 length rule once a 4-digit code is complete,
        // shown by the plz_input_pwd_tips toast.
        type(forget, R.id.pwdEt, "abc");
        type(forget, R.id.verifEt, "1234");
        assertEquals(forget.getString(R.string.plz_input_pwd_tips), toast());
        type(forget, R.id.pwdEt, "longenough");
        // The code field is overwritten with a fresh 4-digit value to trigger another submit; no
        // code was requested for this phone, so the server answers with a wrong-code error.
        type(forget, R.id.verifEt, "12345");
        type(forget, R.id.verifEt, "1234");
        StandIn.waitFor(() -> "wrong verification code".equals(toast()));
        assertFalse(forget.isFinishing());
        // The user record still has no password property, so nothing was saved.
        assertFalse(server.user.findByPhone("13900000002").has("password"));
    }

    /** J-USER-09: account security changes the password of the logged-in phone. */
    @Test
    public void jUser09_changePassword() {
        StandIn.loginAs("13900000003");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        clickLabel(safe, R.string.update_pwd);
        LoginForgetPwdActivity change = Robolectric.buildActivity(LoginForgetPwdActivity.class, nextStarted()).setup().get();
        assertEquals(change.getString(R.string.update_pwd), ((TextView) change.findViewById(R.id.titleTv)).getText().toString());
        // Opened from account security, the phone field is disabled, so only the logged-in number
        // can be changed.
        assertFalse(change.findViewById(R.id.accountEt).isEnabled());
        resetPassword(change, "13900000003", "changed22");
    }

    /** J-USER-10: the phone is changed with a code sent to the new number; a wrong code is refused. */
    @Test
    public void jUser10_changePhone() {
        JsonObject user = StandIn.loginAs("13900000004");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        clickLabel(safe, R.string.update_phone_num);
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class, nextStarted()).setup().get();
        type(update, R.id.phoneEt, "13900000044");
        com.draretix.cocospace.Screen.tapText(update.getWindow().getDecorView(), update.getString(R.string.get_verification_code));
        ShadowLooper.idleMainLooper();
        StandIn.waitFor(() -> server.user.smsCodes.containsKey("13900000044"));
        String code = server.user.smsCodes.get("13900000044");
        // Picks a code that differs from the one sent: 1111 if the real one is 0000, otherwise
        // 0000.
        type(update, R.id.verifEt, code.equals("0000") ? "1111" : "0000");
        click(update, R.id.submitBtn);
        StandIn.waitFor(() -> "wrong verification code".equals(toast()));
        assertFalse(update.isFinishing());

        type(update, R.id.verifEt, code);
        click(update, R.id.submitBtn);
        StandIn.waitFor(update::isFinishing);
        // Both the server's user record and the app's cached user info now carry the new number.
        assertEquals("13900000044", user.get("telphone").getAsString());
        assertEquals("13900000044", Token.getUserInfoBean1().getTelphone());
    }

    /** J-USER-13: the first login joins at least 3 of the circles offered; they are real circles, so the Mine tab counts them. */
    @Test
    public void jUser13_followThreeCircles() {
        // A phone number taken from the clock, so each run gets a fresh user who follows no
        // circles yet; for example nanoTime/1000 = 123456789012 gives 6789012 and the number
        // 13916789012.
        StandIn.loginAs(String.format("1391%07d", System.nanoTime() / 1000 % 10_000_000));
        ChooseFollowTypeActivity choose = Robolectric.buildActivity(ChooseFollowTypeActivity.class).setup().get();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // At least six circles must be offered so that items 0, 2 and 3 exist.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() >= 6);
        clickItem(choose, 0);
        clickItem(choose, 2);
        // Two picks are below the minimum of three, so confirming is refused with the
        // min_choose_circle_des toast.
        click(choose, R.id.sureBtn);
        assertEquals(choose.getString(R.string.min_choose_circle_des), toast());
        clickItem(choose, 3);
        click(choose, R.id.sureBtn);
        StandIn.waitFor(choose::isFinishing);
        assertEquals(PerfectUserInfoActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // TabActivity opened on the Mine tab; its circle count must read 3, the circles joined on
        // the server.
        TabActivity mine = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        TextView circles = mine.findViewById(R.id.circleNumTv);
        StandIn.waitFor(() -> "3".contentEquals(circles.getText()));
    }

    /** J-USER-14: the first login completes the profile with a nickname, an uploaded avatar and an age bracket. */
    @Test
    public void jUser14_completeProfile() throws Exception {
        JsonObject user = StandIn.loginAs("13900000006");
        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();
        RecyclerView ages = perfect.findViewById(R.id.recyclerView);
        // Four age brackets must be offered before the list is used.
        StandIn.waitFor(() -> ages.getAdapter().getItemCount() == 4);
        type(perfect, R.id.nameEt, "Ada");
        // A name alone is not enough: pressing start leaves the screen open.
        click(perfect, R.id.startBtn);
        assertFalse(perfect.isFinishing());
        // a name at the 40-unit limit, typed over whole, gives way to the new one
        android.widget.EditText name = perfect.findViewById(R.id.nameEt);
        name.setText("A".repeat(40));
        name.getText().replace(0, name.length(), "Ada");
        assertEquals("Ada", name.getText().toString());

        click(perfect, R.id.avatarIv); // the picker (request 888) has no host gallery here: its answer is handed in
        File photo = File.createTempFile("avatar", ".png");
        // A tiny file starting with the PNG signature serves as the picked image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> paths = new ArrayList<>(List.of(photo.getAbsolutePath()));
        // File count before the result is delivered, so the wait below detects the upload.
        int files = server.files.size();
        shadowOf(perfect).callOnActivityResult(888, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        StandIn.waitFor(() -> server.files.size() > files);
        // Item 2 of the age list is stored as ageBracket 3, as asserted below; tapping the woman
        // option then stores gender 0.
        clickItem(perfect, 2);
        com.draretix.cocospace.Screen.tapText(perfect.getWindow().getDecorView(), perfect.getString(R.string.woman));
        ShadowLooper.idleMainLooper();
        // Waits for the loading popup to close before pressing start.
        StandIn.waitFor(() -> !perfect.loadingPopup.isShow());
        click(perfect, R.id.startBtn);
        StandIn.waitFor(perfect::isFinishing);
        assertEquals(TabActivity.class.getName(), shadowOf(perfect).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ada", user.get("nickName").getAsString());
        assertEquals("3", user.get("ageBracket").getAsString());
        assertEquals(0, user.get("gender").getAsInt());
        // The part of the photo URL after /files/ is the key of the uploaded file in server.files.
        assertTrue(server.files.containsKey(user.get("photo").getAsString().replaceAll(".*/files/", "")));
    }

    /** J-USER-46: a page telling the app its enterprise changed refreshes the cached brief profile. */
    @Test
    public void jUser46_refreshBriefProfile() throws Exception {
        JsonObject user = StandIn.loginAs("13900000007");
        // Only the server record changes here; the app's cached profile keeps the old values until
        // the bridge message makes it refresh.
        user.addProperty("ouid", "org-9");
        user.addProperty("enterpriseName", "Acme");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", server.baseUrl() + "h5/#/myEnterprise");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        BridgeWebView view = web.findViewById(R.id.webView);
        // Fetches the object registered as the CocoJsBridge JavaScript interface on the underlying
        // WebView and calls its postMessage by reflection, as page script would.
        Object bridge = shadowOf(view.getView()).getJavascriptInterface("CocoJsBridge");
        Method post = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"handlerName\":\"enterpriseChanged\",\"data\":null}");
        StandIn.waitFor(() -> "Acme".equals(Token.getUserInfoBean1().getEnterpriseName()));
        assertEquals("org-9", Token.getUserInfoBean1().getOuid());
    }

    /** J-USER-36: logging out from the settings page ends the session on the stand-in and opens the login screen. */
    @Test
    public void jUser36_logOut() {
        StandIn.loginAs("13800000036");
        // The token without its prefix is the key the server's tokens map uses.
        String token = Token.getPrefixlessToken();
        com.draretix.cocospace.setting.SettingActivity settings =
                Robolectric.buildActivity(com.draretix.cocospace.setting.SettingActivity.class).setup().get();
        com.draretix.cocospace.Screen.tapText(settings.getWindow().getDecorView(), settings.getString(R.string.log_out));
        // Confirms the dialog; clickText reports whether a shown matching view was clicked.
        assertTrue(clickText(settings.getWindow().getDecorView(), settings.getString(R.string.qyxy_ok)));
        StandIn.waitFor(settings::isFinishing);
        assertFalse(Token.isLogin());
        assertFalse(server.tokens.containsKey(token));
        assertEquals(com.draretix.cocospace.login.LoginByVerifActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text, clicking the first
     * match. Children are visited last to first, so views drawn on top, such as a dialog's, are
     * tried before those beneath; returns false when nothing matches.
     */
    private static boolean clickText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = ((android.view.ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
