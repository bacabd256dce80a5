/*
 * Lets a user finish logging in by typing the SMS verification code for the account passed in the
 * launching Intent. On entry it reads the account, code and unionid extras, starts the 60-second
 * resend countdown on the get-code view, and turns the agreement text into three clickable links.
 * When the code field reaches four characters, the TextWatcher sends the login through
 * LoginPresenter. getUserId then fetches an IM token and, on success, closes the earlier login
 * screens, starts push, IM and chat, posts a sticky login event and finishes. Asking for a new
 * code goes through SmsCodePresenter, which answers through smsCodeSuccess or onFail.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.activity.mine.presenter.LoginPresenter;
import com.draretix.cocospace.activity.mine.presenter.SmsCodePresenter;
import com.draretix.cocospace.activity.mine.view.ILoginView;
import com.draretix.cocospace.activity.mine.view.ISmsCodeView;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.webview.WebviewActivity;
import com.draretix.cocospace.widget.CurrentDownTimerManage;
import com.draretix.cocospace.widget.MyCountDownTimer;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入验证码  登录
 */
public class LoginInputVerifActivity extends CocoBaseActivity implements View.OnClickListener, ISmsCodeView, ILoginView {
    /**
     * When non-empty, the login request carries this as unionId with loginType 4; when empty,
     * loginType is 1.
     */
    private String unionid;
    private String account;
    /**
     * Passed back unchanged to getSmsCode whenever the user asks for a new code.
     */
    private String code;
    private SmsCodePresenter presenter;
    /**
     * Built with this activity as its view, so login results arrive through getUserId,
     * loginSuccess and onFail.
     */
    LoginPresenter loginPresenter;
    TextView agreementTv;
    EditText verifEt;
    TextView getVerifTv;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Key under which CurrentDownTimerManage is asked for a saved remaining time and phone for
     * this screen.
     */
    private String DOWN_TIMER_KEY = LoginInputVerifActivity.class.getSimpleName();

    @Override
    protected void initPresenter() {
        loginPresenter = new LoginPresenter(this);
        presenter = new SmsCodePresenter();
    }


    @Override
    protected void setTitle(TextView tv) {
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        code = getIntent().getStringExtra("code");
        unionid = getIntent().getStringExtra("unionid");

        // The timer is given getVerifTv, so the countdown is shown on the same view that requests
        // a new code.
        myCountDownTimer = new MyCountDownTimer(60L, getVerifTv);
        String countinueDownTime = CurrentDownTimerManage.getCountinueDownTime(DOWN_TIMER_KEY);
        // "-1" marks no saved time. A saved countdown is resumed only when a phone is also stored,
        // e.g. a saved "35" continues from 35 instead of 60. The saved value must be numeric, or
        // parseLong throws NumberFormatException.
        if (!"-1".equals(countinueDownTime) && !TextUtils.isEmpty(CurrentDownTimerManage.getPhone(DOWN_TIMER_KEY))) {
            //不是第一次获取验证码了
            myCountDownTimer.setCointinueTime(Long.parseLong(countinueDownTime));
            myCountDownTimer.start();
        }
        // Starts the countdown on every entry to the screen, whether or not a saved time was found
        // above.
        if (myCountDownTimer != null) {
            myCountDownTimer.start();
        }
        // Each Link matches its text inside agreementTv, so these strings must appear in that
        // view's text to become clickable; each opens WebviewActivity with a URL from
        // NetAddress.getWebUrl.
        List<Link> links = new ArrayList<>();

        Link link = new Link(getString(R.string.user_agreement));
        link.setHighlightAlpha(1.4f);
        link.setBold(false);
        link.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        link.setOnClickListener(clickedText -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", NetAddress.getWebUrl("#/userAgreent"));
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        links.add(link);

        // A literal text rather than a string resource; it opens the same page as the user
        // agreement link.
        link = new Link("our EULA");
        link.setHighlightAlpha(1.4f);
        link.setBold(false);
        link.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        link.setOnClickListener(clickedText -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", NetAddress.getWebUrl("#/userAgreent"));
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        links.add(link);

        link = new Link(getString(R.string.privacy_policy));
        link.setHighlightAlpha(1.4f);
        link.setBold(false);
        link.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        link.setOnClickListener(clickedText -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", NetAddress.getWebUrl("#/privacyAgreement"));
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        links.add(link);

        if (links.size() > 0) {
            LinkBuilder.on(agreementTv)
                    .addLinks(links)
                    .build();
        }
    }

    @Override
    protected void initListener() {
        verifEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login fires only when the length becomes exactly 4, so a fifth character or a
                // deletion sends nothing. Deleting one digit and retyping it sends a new request.
                // Example: "1234" with no unionid gives {verifyCode: "1234", username: account,
                // loginType: 1}.
                if (s.toString().length() == 4) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("verifyCode", s.toString());
                    map.put("username", account);
                    if (TextUtils.isEmpty(unionid)) {
                        map.put("loginType", 1);
                    } else {
                        map.put("unionId", unionid);
                        map.put("loginType", 4);
                    }

                    // The popup stays up until onFail, or until the IM-token callback in
                    // getUserId, dismisses it.
                    loadingPopup.show();
                    loginPresenter.login(map);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_input_verif_layout;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.getVerifTv) {
            //获取验证码
            loadingPopup.show();
            // The result comes back through smsCodeSuccess or onFail, both of which dismiss the
            // popup.
            presenter.getSmsCode(code, account, this);
        } else if (view.getId() == R.id.backIv) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            // finish runs 200 ms after the keyboard hide call instead of at once.
            new Handler().postDelayed(() -> {
                finish();
            }, 200);
        } else if (view.getId() == R.id.loginByPwdTv) {
            // Closes the earlier verification-login screen through its static reference, so only
            // the password screen stays on top.
            if (LoginByVerifActivity.loginByVerifActivity != null && !LoginByVerifActivity.loginByVerifActivity.isFinishing())
                LoginByVerifActivity.loginByVerifActivity.finish();
            startActivity(new Intent(this, LoginByPwdActivity.class));
            finish();
        }
    }

    @Override
    public void smsCodeSuccess(String testVerifyCode) {
        loadingPopup.dismiss();
        CocoToastUtils.getInstance().showToastNormal(getString(R.string.get_code_succ));
        // A non-empty code from the server is written into the field, and the TextWatcher then
        // logs in at once if it has four characters. The countdown restarts after each successful
        // request.
        if (!TextUtils.isEmpty(testVerifyCode))
            verifEt.setText(testVerifyCode);
        if (myCountDownTimer != null)
            myCountDownTimer.start();
    }

    @Override
    public void onFail(int errorCode, String msg) {
        loadingPopup.dismiss();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelled so the timer stops updating getVerifTv after the screen is destroyed.
        if (myCountDownTimer != null)
            myCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void loginSuccess(UserInfoBean mainInfo) {

    }

    @Override
    public void getUserId(LoginBean loginBean) {
        MyApplication.refreshMyInfo = true;
        SoftKeyboardUtil.hideSoftKeyboard(this);
        if (loginBean != null && loginBean.account != null && !TextUtils.isEmpty(loginBean.account.telphone)) {
            SharedPreferencesUtil.getInstance().putSP("temp_phone", loginBean.account.telphone);
        }
        if (loginBean != null) {
            MyApplication.getInstance().initPush();
            // The screen finishes only when the IM token succeeds. On failure the message is shown
            // and the user stays here to retry.
            DranoNorModel.getInstance().getImToken((errorCode, msg) -> {
                if (errorCode == HttpResponseCode.success) {
                    if (LoginByVerifActivity.loginByVerifActivity != null && !LoginByVerifActivity.loginByVerifActivity.isFinishing())
                        LoginByVerifActivity.loginByVerifActivity.finish();
                    if (BindPhoneActivity.bindPhoneActivity != null && !BindPhoneActivity.bindPhoneActivity.isFinishing())
                        BindPhoneActivity.bindPhoneActivity.finish();

                    // On a first login ChooseFollowTypeActivity is opened, and this screen still
                    // finishes below.
                    if (loginBean.firstLogin) {
                        //第一次登录
                        startActivity(new Intent(this, ChooseFollowTypeActivity.class));
                    }

                    MyApplication.getInstance().initIm();
                    setResult(RESULT_OK);
                    MyApplication.syncMsg = true;
                    MyApplication.getInstance().startChat();
                    // Sticky, so EventBus also delivers monitorLogin to subscribers that register
                    // after it is posted.
                    EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.monitorLogin, null));
                    loadingPopup.dismiss();
                    finish();
                } else {
                    loadingPopup.dismiss();
                    showToast(msg);
                }
            });
        }
    }

}
