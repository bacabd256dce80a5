/*
 * Runs a screen that resets the password with an SMS code, or changes it when the "from" extra
 * equals "setting". In that mode the title changes, both country-code views are hidden, and the
 * account is filled from the stored user info and locked. Asking for a code needs a phone and a
 * password, and a successful request starts the countdown on getVerifTv. A countdown left running
 * earlier under this class's key resumes when the screen opens. Typing the fourth character of the
 * code with a password present submits through getData, and showData finishes the screen on
 * success.
 */
package com.draretix.cocospace.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.ForgetPasswordPresenter;
import com.draretix.cocospace.activity.mine.ForgetPasswordView;
import com.draretix.cocospace.activity.mine.presenter.SmsCodePresenter;
import com.draretix.cocospace.activity.mine.view.ISmsCodeView;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.ChooseCountryCodeActivity;
import com.draretix.cocospace.setting.CountryCode;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.widget.CurrentDownTimerManage;
import com.draretix.cocospace.widget.MyCountDownTimer;

public class LoginForgetPwdActivity extends CocoBaseActivity implements View.OnClickListener, ForgetPasswordView, ISmsCodeView {

    /**
     * Compared with the "from" extra to choose update mode instead of forget mode.
     */
    public static final String VALUE_FORM = "setting";

    EditText accountEt;
    EditText pwdEt;
    EditText verifEt;

    TextView titleTv;

    private ForgetPasswordPresenter mPresenter;
    private SmsCodePresenter mSmsCodePresenter;

    private String mFrom;

    /**
     * Key used to read this screen's leftover countdown time and phone from
     * CurrentDownTimerManage.
     */
    private String DOWN_TIMER_KEY = LoginForgetPwdActivity.class.getSimpleName();

    CheckBox cbSeePassword;

    TextView getVerifTv;

    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void initPresenter() {
        mPresenter = new ForgetPasswordPresenter(this);
        mSmsCodePresenter = new SmsCodePresenter();
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras mFrom stays null, and TextUtils.equals(null, "setting") is false, so
            // the screen opens in forget mode.
            mFrom = bundle.getString("from","");
        }
        if (TextUtils.equals(mFrom, VALUE_FORM)) {
            titleTv.setText(R.string.update_pwd);
            chooseCodeTv.setVisibility(View.GONE);
            chooseCodeTv1.setVisibility(View.GONE);
            accountEt.setText(Token.getUserInfoBean1().getTelphone());
            accountEt.setEnabled(false);
        } else {
            accountEt.setEnabled(true);
            titleTv.setText(R.string.forget_pwd);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_pwd_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void initListener() {
        myCountDownTimer = new MyCountDownTimer(60L,getVerifTv);
        String countinueDownTime = CurrentDownTimerManage.getCountinueDownTime(DOWN_TIMER_KEY);
        // A countdown resumes only when the stored time is not "-1" and a phone is stored too; the
        // time must then parse as a long, or parseLong throws NumberFormatException.
        if (!"-1".equals(countinueDownTime) && !TextUtils.isEmpty(CurrentDownTimerManage.getPhone(DOWN_TIMER_KEY))){
            myCountDownTimer.setCointinueTime(Long.parseLong(countinueDownTime));
            myCountDownTimer.start();
        }
        cbSeePassword.setOnCheckedChangeListener((compoundButton2, isChecked) -> {
            if (isChecked){
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // The cursor is put back at the end of the password after the transformation method
            // changes.
            pwdEt.setSelection(pwdEt.getText().length());
        });
        verifEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submission fires only at exactly four characters: typing the fourth digit of
                // "1234" with password "abc123" calls getData, while an empty password or a fifth
                // character does not.
                if(s.toString().length() == 4 && !TextUtils.isEmpty(pwdEt.getText().toString())){
                    getData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backIv){
            SoftKeyboardUtil.hideSoftKeyboard(this);
            new Handler().postDelayed(this::finish, 200);
        }else if(view.getId() == R.id.chooseCodeTv){
            startActivityForResult(new Intent(this, ChooseCountryCodeActivity.class),100);
        }
        else if(view.getId() == R.id.getVerifTv){
            // The phone is trimmed, so a field holding only spaces counts as empty.
            String phone = accountEt.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                showToast(R.string.input_phone_num);
                return;
            }
            // The password is required before a code is requested, though its length is checked
            // only later in getData.
            if(TextUtils.isEmpty(pwdEt.getText().toString())){
                showToast(R.string.plz_input_pwd);
                return;
            }
            loadingPopup.show();
            mSmsCodePresenter.getSmsCode(chooseCodeTv.getText().toString(), phone, this);
        }
    }
    /**
     * Checks run in the order phone, password, length, code, and the first failure shows a toast
     * and stops. Length counts the trimmed password: " abc12 " trims to five characters and is
     * rejected, while "abc123" passes the 6 to 16 range.
     */
    private void getData() {
        String phone = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String verif = verifEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.plz_input_correct_phone));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getResources().getString(R.string.plz_input_pwd));
            return;
        }
        if(pwd.length() < 6 || pwd.length() > 16){
            showToast(getResources().getString(R.string.plz_input_pwd_tips));
            return;
        }
        if(TextUtils.isEmpty(verif)){
            showToast(getResources().getString(R.string.plz_input_phone_code));
            return;
        }

        loadingPopup.show();
        // The country code comes from chooseCodeTv's text even in update mode, where that view is
        // hidden.
        mPresenter.getForgetPasswordData(chooseCodeTv.getText().toString(), phone, verif, pwd);
    }

    @Override
    public void showData(String data) {
        loadingPopup.dismiss();
        showToast(R.string.success);
        finish();
    }

    @Override
    public void smsCodeSuccess(String msg) {
        loadingPopup.dismiss();
        showToast(getString(R.string.get_code_succ));
        // The countdown starts only after the server accepts the SMS request, not when the button
        // is pressed.
        if (myCountDownTimer != null){
            myCountDownTimer.start();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        loadingPopup.dismiss();
        showToast(msg);
    }

    /**
     * Both country-code views are filled by the view binding; only chooseCodeTv is clickable and
     * shows the chosen code.
     */
    TextView chooseCodeTv1;
    TextView chooseCodeTv;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && data != null && resultCode == Activity.RESULT_OK){
            CountryCode code = data.getParcelableExtra("countryCode");
            chooseCodeTv.setText(code.code);
        }
    }


}
