/*
 * Signs a user in with account and password. initView clears any stored token, prefills the
 * account from the phone saved under temp_phone, and turns phrases in agreementTv into links to
 * web pages. The sure button validates both fields, shows loadingPopup and hands username and
 * password to LoginPresenter. Results come back through getUserId or onFail; getUserId is also
 * reached from the WeChat path once LoginModel has resolved the WeChat unionid. A successful login
 * fetches the IM token before starting IM and chat, returns RESULT_OK, posts a sticky monitorLogin
 * event and closes the screen.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.activity.mine.presenter.LoginPresenter;
import com.draretix.cocospace.activity.mine.view.ILoginView;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.service.LoginModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.ChooseCountryCodeActivity;
import com.draretix.cocospace.setting.CountryCode;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.webview.WebviewActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录
 */

public class LoginByPwdActivity extends CocoBaseActivity implements View.OnClickListener, ILoginView {
    /**
     * These views are assigned by LoginByPwdActivity_ViewBinding and set back to null by its
     * unbind.
     */
    EditText accountEt;
    EditText pwdEt;
    TextView agreementTv;
    CheckBox cbSeePassword;

    TextView chooseCodeTv;

    /**
     * Created in initPresenter with this activity as its ILoginView. onClick calls login on it.
     */
    LoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login_by_pwd_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        Token.clearToken();
        // getUserId writes temp_phone after a login, so the field shows the last account phone
        // with the caret after it. With nothing saved, the field stays empty.
        String phone = SharedPreferencesUtil.getInstance().getSP("temp_phone");
        if (!TextUtils.isEmpty(phone)) {
            accountEt.setText(phone);
            accountEt.setFocusable(true);
            accountEt.setSelection(phone.length());
        }

        List<Link> links = new ArrayList<>();
        // LinkBuilder finds each Link by its text inside agreementTv. The string resources and the
        // literal "our EULA" must therefore appear verbatim in that view's text to become
        // clickable.
        Link userAgreentLink = new Link(getString(R.string.user_agreement));
        userAgreentLink.setHighlightAlpha(1.4f);
        userAgreentLink.setBold(false);
        userAgreentLink.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        userAgreentLink.setOnClickListener(clickedText -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", NetAddress.getWebUrl("#/userAgreent"));
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        links.add(userAgreentLink);

        // The EULA link opens the same #/userAgreent page as the user agreement link.
        Link eulaLink = new Link("our EULA");
        eulaLink.setHighlightAlpha(1.4f);
        eulaLink.setBold(false);
        eulaLink.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        eulaLink.setOnClickListener(clickedText -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", NetAddress.getWebUrl("#/userAgreent"));
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        links.add(eulaLink);

        Link privacyLink = new Link(getString(R.string.privacy_policy));
        privacyLink.setHighlightAlpha(1.4f);
        privacyLink.setBold(false);
        privacyLink.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        privacyLink.setOnClickListener(clickedText -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", NetAddress.getWebUrl("#/privacyAgreement"));
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        links.add(privacyLink);

        if (links.size() > 0)
            LinkBuilder.on(agreementTv).addLinks(links).build();
    }

    @Override
    protected void initListener() {
        // Checked shows the password as plain text and unchecked masks it. setSelection then puts
        // the caret back at the end of the text after the transformation is swapped.
        cbSeePassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.setSelection(pwdEt.getText().length());
        });
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseCodeTv:
                // Request code 100 is matched in onActivityResult, which shows the chosen country
                // code in chooseCodeTv.
                startActivityForResult(new Intent(this, ChooseCountryCodeActivity.class), 100);
                break;
            case R.id.cancelTv:
                //结束页面
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The 200 ms delay lets the soft keyboard hide before the screen closes. The same
                // delay comes before opening the SMS login and forgot-password screens.
                new Handler().postDelayed(this::finish,200);
                break;
            case R.id.wechatLoginIv:
                //微信登录
                weChatLogin();
                break;
            case R.id.loginByVerifIv:
                //短信登录
                SoftKeyboardUtil.hideSoftKeyboard(this);
                new Handler().postDelayed(()->{
                    startActivity(new Intent(this, LoginByVerifActivity.class));
                    // The SMS login screen replaces this one, while forgot-password below leaves
                    // this screen on the stack.
                    finish();
                },200);
                break;
            case R.id.loginProblemTv:
                //登录问题
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", NetAddress.getWebUrl("#/problem"));
                startActivity(intent);
                break;
            case R.id.forgetPwdTv:
                //忘记密码
                SoftKeyboardUtil.hideSoftKeyboard(this);
                new Handler().postDelayed(()->{
                    startActivity(new Intent(this, LoginForgetPwdActivity.class));
                },200);
                break;

            case R.id.sureBtn:
                //登录
                if (ButtonUtils.isFastDoubleClick(R.id.sureBtn)) {
                    break;
                }
                // The account is checked before the password. A true result from checkEditInput
                // for either field returns before loadingPopup is shown or any request is made.
                if (checkEditInput(accountEt, getString(R.string.account_is_null))) {
                    return;
                }
                if (checkEditInput(pwdEt, getString(R.string.plz_input_correct_pwd))) {
                    return;
                }
                // Only password and username go into the request; the country code shown in
                // chooseCodeTv is not added.
                HashMap<String, Object> params = new HashMap<>();
                params.put("password", pwdEt.getText().toString());
                params.put("username", accountEt.getText().toString());
                // loadingPopup stays up until onFail or the IM token callback in getUserId
                // dismisses it.
                loadingPopup.show();
                presenter.login(params);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a result other than OK leaves chooseCodeTv unchanged.
        if (requestCode == 100 && data != null) {
            if (resultCode == RESULT_OK) {
                CountryCode countryCode = data.getParcelableExtra("countryCode");
                chooseCodeTv.setText(countryCode.code);
            }
        }
    }

    @Override
    public void loginSuccess(UserInfoBean info) {
    }

    /**
     * 获取登录返回信息
     */
    @Override
    public void getUserId(LoginBean bean) {
        // Set before any null check, so it is raised even when bean is null.
        MyApplication.refreshMyInfo = true;

        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Saving the phone under temp_phone lets initView prefill the account field on the next
        // visit.
        if (bean != null && bean.account != null && !TextUtils.isEmpty(bean.account.telphone)) {
            SharedPreferencesUtil.getInstance().putSP("temp_phone", bean.account.telphone);
        }
        if (bean != null) {
            MyApplication.getInstance().initPush();
            //获取IM token
            DranoNorModel.getInstance().getImToken((code, msg) -> {
                if (code == HttpResponseCode.success) {
                    // A first-time account also opens ChooseFollowTypeActivity, started before
                    // this screen finishes. IM is then initialised, RESULT_OK is set, syncMsg is
                    // raised, chat starts and the sticky monitorLogin event is posted, so
                    // subscribers registered later still see the login.
                    if (bean.firstLogin) {
                        startActivity(new Intent(LoginByPwdActivity.this, ChooseFollowTypeActivity.class));
                    }
                    //初始化IM
                    MyApplication.getInstance().initIm();
                    setResult(RESULT_OK);
                    MyApplication.syncMsg = true;
                    MyApplication.getInstance().startChat();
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

    @Override
    public void onFail(int code, String failMsg) {
        loadingPopup.dismiss();
        showToast(failMsg);
    }

    /**
     * 微信登录
     */
    private void weChatLogin() {
        // showUser(null) on ShareSDK's WeChat platform asks for the authorised account's user
        // info, which is delivered to onComplete.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The unionid from the WeChat user info is sent to LoginModel as openId and is
                // also passed on to BindPhoneActivity.
                String openId = (String) hashMap.get("unionid");
                LoginModel.getInstance().wechatLogin(openId, (code, msg, bean) -> {
                    // 3001 opens BindPhoneActivity carrying the unionid and leaves this screen
                    // open. Any other code, including failures, goes to getUserId with whatever
                    // bean came back.
                    if (code == 3001) { //未绑定手机号
                        Intent intent = new Intent(LoginByPwdActivity.this, BindPhoneActivity.class);
                        intent.putExtra("unionid", openId);
                        startActivity(intent);
                    } else {
                        getUserId(bean);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling WeChat authorisation only shows a toast; the screen stays as it was.
                showToast(R.string.user_cancel);
            }
        });
        platform.showUser(null);
    }
}
