/*
 * Runs the phone-number login screen. The user picks a country code, enters an account and asks
 * for an SMS code. On success, LoginInputVerifActivity opens with the code and account to finish
 * the login. Entering the screen clears the stored token, prefills the account from the saved
 * "temp_phone" value, and adds three clickable links to agreementTv that each open a web page in
 * WebviewActivity. The WeChat button authorizes through ShareSDK and sends the returned unionid to
 * LoginModel; it then either sends the user to bind a phone or sets up push, the IM token, IM and
 * chat before closing with RESULT_OK.
 */
package com.draretix.cocospace.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.presenter.SmsCodePresenter;
import com.draretix.cocospace.activity.mine.view.ISmsCodeView;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.service.LoginModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.ChooseCountryCodeActivity;
import com.draretix.cocospace.setting.CountryCode;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.webview.WebviewActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginByVerifActivity extends CocoBaseActivity implements View.OnClickListener ,ISmsCodeView {

    TextView chooseCodeTv;
    EditText accountEt;

    TextView agreementTv;

    private SmsCodePresenter presenter;
    public static LoginByVerifActivity loginByVerifActivity;

    @Override
    protected void initPresenter() {
        // The static reference is reassigned every time this screen initializes and is cleared
        // in onDestroy when it still points at the instance being destroyed.
        loginByVerifActivity = this;
        presenter = new SmsCodePresenter();
    }

    @Override
    protected void onDestroy() {
        if (loginByVerifActivity == this) {
            loginByVerifActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {

        //进入此次已退出登录
        Token.clearToken();
        // A saved phone number goes into the account field with the cursor at its end; with none
        // saved, the field keeps its layout default.
        String tempPhone = SharedPreferencesUtil.getInstance().getSP("temp_phone");
        if(!TextUtils.isEmpty(tempPhone)){
            accountEt.setText(tempPhone);
            accountEt.setFocusable(true);
            accountEt.setSelection(tempPhone.length());
        }

        List<Link> links = new ArrayList<>();
        // Each Link matches its text inside agreementTv, so the displayed agreement text must
        // contain these exact strings for the clickable spans to appear.
        Link userAgreentLink = new Link(getString(R.string.user_agreement))
                .setHighlightAlpha(1.4f)
                .setBold(false)
                .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setOnClickListener(s -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", NetAddress.getWebUrl("#/userAgreent"));
                    ActivityUtils.startActivity(bundle, WebviewActivity.class);
                });
        links.add(userAgreentLink);

        // This link matches the literal English text and opens the same userAgreent page as the
        // user-agreement link.
        Link eulaLink = new Link("our EULA")
                .setHighlightAlpha(1.4f)
                .setBold(false)
                .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setOnClickListener(s -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", NetAddress.getWebUrl("#/userAgreent"));
                    ActivityUtils.startActivity(bundle, WebviewActivity.class);
                });
        links.add(eulaLink);

        Link privacyLink = new Link(getString(R.string.privacy_policy))
                .setHighlightAlpha(1.4f)
                .setBold(false)
                .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setOnClickListener(s -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", NetAddress.getWebUrl("#/privacyAgreement"));
                    ActivityUtils.startActivity(bundle, WebviewActivity.class);
                });
        links.add(privacyLink);
        // The list holds three links by this point, so the builder always runs.
        if (links.size() > 0) {
            LinkBuilder.on(agreementTv).addLinks(links).build();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login_by_verif_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chooseCodeTv){
            // Request code 100 is the one onActivityResult checks to read back the chosen country.
            startActivityForResult(new Intent(this, ChooseCountryCodeActivity.class),100);
        }else if(view.getId() == R.id.sureBtn){
            // The SMS request is sent only when checkEditInput returns false, and the country code
            // is taken from the text shown in chooseCodeTv.
            if(!checkEditInput(accountEt, getString(R.string.plz_input_your_account))){
                loadingPopup.show();
                presenter.getSmsCode(chooseCodeTv.getText().toString(), accountEt.getText().toString(), this);
            }
        }else if(view.getId() == R.id.cancelTv){
            SoftKeyboardUtil.hideSoftKeyboard(this);
            // The finish is delayed 200 ms so it runs after the keyboard-hide call.
            new Handler().postDelayed(this::finish, 200);
        }else if(view.getId() == R.id.pwdLoginIv){
            startActivity(new Intent(this, LoginByPwdActivity.class));
            // This screen is finished so the password screen replaces it.
            finish();
        }else if(view.getId() == R.id.loginProblemTv){
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", NetAddress.getWebUrl("#/problem"));
            startActivity(intent);
        }else if(view.getId() == R.id.wechatLoginIv){
            weChatLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled pick or a missing result Intent leaves the
        // current code text unchanged.
        if(requestCode == 100 && data != null && resultCode == Activity.RESULT_OK){
            CountryCode code = data.getParcelableExtra("countryCode");
            chooseCodeTv.setText(code.code);
        }
    }

    @Override
    public void smsCodeSuccess(String msg) {
        loadingPopup.dismiss();
        Intent intent = new Intent(this, LoginInputVerifActivity.class);
        // The values are read again from the views at this moment, so the next screen gets
        // whatever they show now.
        intent.putExtra("code", chooseCodeTv.getText().toString());
        intent.putExtra("account", accountEt.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onFail(int code, String msg) {
        loadingPopup.dismiss();
        showToast(msg);
    }

    /**
     * The listener must be set before showUser, which starts authorization; its callbacks report
     * success, error or cancel.
     */
    private void weChatLogin(){
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The unionid from the platform result keys both the server login and, for code
                // 3001, the bind-phone screen.
                String unionid = (String)hashMap.get("unionid");
                LoginModel.getInstance().wechatLogin(unionid, (code, msg, data) ->{
                    // 3001: the WeChat account has no bound phone number yet
                    if(code == 3001){
                        Intent intent = new Intent(LoginByVerifActivity.this, BindPhoneActivity.class);
                        intent.putExtra("unionid", unionid);
                        LoginByVerifActivity.this.startActivity(intent);
                    }else{
                        // When no data comes back, the server message is shown.
                        if(data == null){
                            showToast(msg);
                        }else{
                            // Push is set up before the IM token request, whatever that request
                            // returns.
                            MyApplication.getInstance().initPush();
                            DranoNorModel.getInstance().getImToken((code1, msg1) -> {
                                if(code1 == HttpResponseCode.success){
                                    // A first login also opens ChooseFollowTypeActivity, but the
                                    // steps below still run and this screen still finishes.
                                    if(data.firstLogin){
                                        Intent intent = new Intent(LoginByVerifActivity.this, ChooseFollowTypeActivity.class);
                                        LoginByVerifActivity.this.startActivity(intent);
                                    }
                                    MyApplication.getInstance().initIm();
                                    // The result, the sync flag, chat start and the sticky
                                    // monitorLogin event are all set before finish, so both a
                                    // caller waiting for a result and a later EventBus subscriber
                                    // see the login.
                                    LoginByVerifActivity.this.setResult(Activity.RESULT_OK);
                                    MyApplication.syncMsg = true;
                                    MyApplication.getInstance().startChat();
                                    EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.monitorLogin, null));
                                    loadingPopup.dismiss();
                                    finish();
                                }else{
                                    // On an IM token failure the screen stays open and shows that
                                    // request's message.
                                    loadingPopup.dismiss();
                                    showToast(msg1);
                                }
                            });
                        }
                    }
                });
            }

            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel only show a toast; nothing is sent to the server.
                showToast(throwable.getMessage());
            }

            public void onCancel(Platform platform, int i) {
                showToast(R.string.user_cancel);
            }
        });  // 自动授权登录
        platform.showUser(null);
    }
}
