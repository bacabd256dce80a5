package com.draretix.cocospace.login;

import static com.draretix.cocospace.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.ChooseCountryCodeActivity;
import com.draretix.cocospace.utils.SpUtilManager;
import com.draretix.cocospace.webview.WebviewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Logging in: J-USER-03, 04, 05, 06/07, 11, 12. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the click debouncer of the bindings re-arm. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view that shows this label (or its clickable parent) and lets the click debouncer re-arm. */
    static void clickLabel(Activity activity, int label) {
        com.draretix.cocospace.Screen.tapText(activity.getWindow().getDecorView(), activity.getString(label));
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out and clicks its item. */
    static void clickItem(Activity activity, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, exactly), android.view.View.MeasureSpec.makeMeasureSpec(20000, exactly));
        list.layout(0, 0, 1000, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Requests a code on the code-login screen and returns the screen the answer opens. */
    private LoginInputVerifActivity requestCode(LoginByVerifActivity byVerif, String phone) {
        type(byVerif, R.id.accountEt, phone);
        click(byVerif, R.id.sureBtn);
        // the code screen opens on the answer (a picker started before it may still be listed)
        StandIn.waitFor(() -> shadowOf(byVerif).peekNextStartedActivity() != null
                && LoginInputVerifActivity.class.getName().equals(shadowOf(byVerif).peekNextStartedActivity().getComponent().getClassName()));
        Intent next = shadowOf(byVerif).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("account"));
        return Robolectric.buildActivity(LoginInputVerifActivity.class, next).setup().get();
    }

    /** J-USER-03, J-USER-04: a new number asks for a code, types it and lands signed up and logged in. */
    @Test
    public void jUser03_04_codeLoginSignsUp() {
        LoginByVerifActivity byVerif = Robolectric.buildActivity(LoginByVerifActivity.class).setup().get();
        LoginInputVerifActivity input = requestCode(byVerif, "13800000001");
        type(input, R.id.verifEt, server.user.smsCodes.get("13800000001"));
        StandIn.waitFor(input::isFinishing);
        assertTrue(Token.isLogin());
        assertEquals("13800000001", Token.getUserInfoBean1().getTelphone());
        assertTrue(SpUtilManager.getImToken().startsWith("im-" + Token.getUid()));
        assertEquals(ChooseFollowTypeActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
        assertTrue(byVerif.isFinishing());
    }

    /** J-USER-03, J-USER-04: an empty phone asks for it; a wrong code keeps the user on the screen; a known number is not sent to onboarding. */
    @Test
    public void jUser04_emptyPhoneWrongCodeKnownUser() {
        StandIn.loginAs("13800000002");
        LoginByVerifActivity byVerif = Robolectric.buildActivity(LoginByVerifActivity.class).setup().get();
        assertFalse(Token.isLogin());
        click(byVerif, R.id.sureBtn);
        assertEquals(byVerif.getString(R.string.plz_input_your_account), toast());
        assertNull(shadowOf(byVerif).getNextStartedActivity());

        LoginInputVerifActivity input = requestCode(byVerif, "13800000002");
        String code = server.user.smsCodes.get("13800000002");
        type(input, R.id.verifEt, code.equals("0000") ? "1111" : "0000");
        StandIn.waitFor(() -> "wrong verification code".equals(toast()));
        assertFalse(input.isFinishing());
        assertFalse(Token.isLogin());

        type(input, R.id.verifEt, code);
        StandIn.waitFor(input::isFinishing);
        assertTrue(Token.isLogin());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** J-USER-05: account and password log in; a wrong password is refused. */
    @Test
    public void jUser05_passwordLogin() throws InterruptedException {
        JsonObject user = StandIn.loginAs("13800000003");
        user.addProperty("password", "secret99");
        LoginByPwdActivity byPwd = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        assertFalse(Token.isLogin());
        type(byPwd, R.id.accountEt, "13800000003");
        type(byPwd, R.id.pwdEt, "wrong99");
        click(byPwd, R.id.sureBtn);
        StandIn.waitFor(() -> "wrong account or password".equals(toast()));
        assertFalse(Token.isLogin());

        type(byPwd, R.id.pwdEt, "secret99");
        Thread.sleep(1000); // the button ignores a second tap within a second (ButtonUtils)
        click(byPwd, R.id.sureBtn);
        StandIn.waitFor(byPwd::isFinishing);
        assertEquals(user.get("uid").getAsString(), Token.getUid());
        assertTrue(SpUtilManager.getImToken().startsWith("im-"));
    }

    /** J-USER-06, J-USER-07: WeChat sign-in is unavailable here; the screen stays, logged out. */
    @Test
    public void jUser06_wechatUnavailable() {
        LoginByPwdActivity byPwd = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        click(byPwd, R.id.wechatLoginIv);
        assertFalse(byPwd.isFinishing());
        assertNull(shadowOf(byPwd).getNextStartedActivity());
        assertFalse(Token.isLogin());
    }

    /** J-USER-11: a picked dialing code is shown and sent in front of the number. */
    @Test
    public void jUser11_pickDialingCode() {
        LoginByVerifActivity byVerif = Robolectric.buildActivity(LoginByVerifActivity.class).setup().get();
        click(byVerif, R.id.chooseCodeTv);
        Intent pick = shadowOf(byVerif).getNextStartedActivityForResult().intent;
        ChooseCountryCodeActivity chooser = Robolectric.buildActivity(ChooseCountryCodeActivity.class, pick).setup().get();
        clickItem(chooser, 7);
        assertTrue(chooser.isFinishing());
        shadowOf(byVerif).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("0044", ((TextView) byVerif.findViewById(R.id.chooseCodeTv)).getText().toString());

        requestCode(byVerif, "7700900123");
        assertTrue(server.user.smsCodes.containsKey("00447700900123"));
    }

    /** J-USER-12: the agreement link and the login-problem link open the web pages. */
    @Test
    public void jUser12_legalPages() {
        LoginByVerifActivity byVerif = Robolectric.buildActivity(LoginByVerifActivity.class).setup().get();
        TextView agreement = byVerif.findViewById(R.id.agreementTv);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[2].onClick(agreement);
        Intent page = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("h5/#/privacyAgreement"));
        Robolectric.buildActivity(WebviewActivity.class, page).setup();

        clickLabel(byVerif, R.string.login_problem);
        assertTrue(shadowOf(byVerif).getNextStartedActivity().getStringExtra("url").endsWith("h5/#/problem"));
    }
}
