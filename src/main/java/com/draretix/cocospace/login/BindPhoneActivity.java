/*
 * Binds a phone account to a third-party identity passed in as the "unionid" extra. When the user
 * confirms, the account is checked for bind eligibility and, if it is eligible, an SMS code is
 * requested through SmsCodePresenter. On success the area-code text, the account and the unionid
 * are forwarded to LoginInputVerifActivity. The loading popup shown at the start of the confirm
 * flow is dismissed on every ending path: not bindable, check error, SMS success and SMS failure.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.presenter.SmsCodePresenter;
import com.draretix.cocospace.activity.mine.view.ISmsCodeView;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.login.service.LoginModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

public class BindPhoneActivity extends CocoBaseActivity implements View.OnClickListener, ISmsCodeView {

    /**
     * accountEt and chooseCodeTv are assigned by BindPhoneActivity_ViewBinding.
     */
    EditText accountEt;
    TextView chooseCodeTv;

    private SmsCodePresenter presenter;
    private String unionid;
    /**
     * Static handle to the live instance so that other screens can reach it; onDestroy clears it.
     */
    public static BindPhoneActivity bindPhoneActivity;

    @Override
    protected void setTitle(TextView titleTv) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_phone_layout;
    }


    @Override
    protected void initPresenter() {
        bindPhoneActivity = this;
        presenter = new SmsCodePresenter();
    }

    @Override
    protected void initView() {
        // Read once at setup; it is null if the launching intent did not carry "unionid".
        unionid = getIntent().getStringExtra("unionid");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including back.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.sureBtn:
                // A true result from checkEditInput means the field failed validation, so the
                // request is not sent.
                if (checkEditInput(accountEt, getString(R.string.plz_input_your_account))) {
                    return;
                }
                loadingPopup.show();
                LoginModel.getInstance().checkBindeStatus(accountEt.getText().toString(), unionid, new LoginModel.ICheckBindeStatus() {
                    @Override
                    public void onResult(int code, String errorMsg, boolean canBind) {
                        if (code == HttpResponseCode.success) {
                            if (canBind) {
                                // The loading popup stays visible here; smsCodeSuccess or onFail
                                // dismisses it, because this activity is passed as the
                                // ISmsCodeView callback.
                                presenter.getSmsCode(chooseCodeTv.getText().toString(), accountEt.getText().toString(), BindPhoneActivity.this);
                            } else {
                                loadingPopup.dismiss();
                                showToast(R.string.phone_binde_other_acocunt);
                            }
                        } else {
                            loadingPopup.dismiss();
                            showToast(errorMsg);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void smsCodeSuccess(String code) {
        loadingPopup.dismiss();
        CocoToastUtils.getInstance().showToastNormal(getString(R.string.get_code_succ));
        Intent intent = new Intent(this, LoginInputVerifActivity.class);
        // The extras are read from the views at the moment the code arrives, so edits made while
        // the request was in flight are the values that get sent.
        intent.putExtra("code", chooseCodeTv.getText().toString());
        intent.putExtra("account", accountEt.getText().toString());
        intent.putExtra("unionid", unionid);
        startActivity(intent);
    }

    @Override
    public void onFail(int code, String errorMsg) {
        loadingPopup.dismiss();
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance, so destroying an older
        // instance cannot wipe the reference to a newer one.
        if (bindPhoneActivity == this) {
            bindPhoneActivity = null;
        }
        super.onDestroy();
    }


}
