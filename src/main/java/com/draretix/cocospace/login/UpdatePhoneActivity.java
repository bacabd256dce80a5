/*
 * Lets a user change the account's phone number. First a verification code is requested for the
 * typed number with the selected country code, then the number and code are submitted together.
 * Network work goes through LoginPresenter, created in initPresenter with this activity as its
 * view. The activity exposes the phone field, the get-code text and exit to the presenter through
 * the LoginContract.LoginView methods below. The country code is chosen on a separate screen and
 * returned through onActivityResult.
 */
package com.draretix.cocospace.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.login.service.LoginContract;
import com.draretix.cocospace.login.service.LoginPresenter;
import com.draretix.cocospace.setting.ChooseCountryCodeActivity;
import com.draretix.cocospace.setting.CountryCode;
import com.draretix.cocospace.utils.StringUtils;

public class UpdatePhoneActivity extends CocoBaseActivity implements View.OnClickListener, LoginContract.LoginView {

    EditText phoneEt;
    EditText verifEt;
    TextView getVerifTv;
    TextView chooseCodeTv;

    private LoginPresenter presenter;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.update_phone_num);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_phone_layout;
    }

    @Override
    public void onClick(View view) {
        // Read before the switch, so the branch that requests a code and the submit branch both
        // use the current text.
        String phone = phoneEt.getText().toString();
        switch (view.getId()) {
            case R.id.getVerifTv:
                // Requesting a code only needs a phone number; the country code text is sent
                // exactly as it currently reads.
                if (StringUtils.isEditTextsEmpty(phoneEt)) {
                    showToast(R.string.input_phone_num);
                    return;
                }
                presenter.getVerifCode(chooseCodeTv.getText().toString(), phone);
                break;
            case R.id.chooseCodeTv:
                // onActivityResult matches request code 100 to read the chosen country.
                startActivityForResult(new Intent(this, ChooseCountryCodeActivity.class), 100);
                break;
            case R.id.submitBtn:
                // Checks the phone first and then the code, showing a toast only for the first
                // missing field.
                if (StringUtils.isEditTextsEmpty(phoneEt)) {
                    showToast(R.string.input_phone_num);
                    return;
                }
                if (StringUtils.isEditTextsEmpty(verifEt)) {
                    showToast(R.string.plz_input_phone_code);
                    return;
                }
                presenter.updatePhone(chooseCodeTv.getText().toString(), phone,verifEt.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public EditText getPhoneEt() {
        return phoneEt;
    }

    @Override
    public TextView getVerifTv() {
        return getVerifTv;
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen CountryCode arrives as the parcelable extra "countryCode". Its code replaces
        // the prefix shown in chooseCodeTv, which both presenter calls send.
        if (resultCode==RESULT_OK && requestCode==100 && data!=null){
            CountryCode countryCode = data.getParcelableExtra("countryCode");
            chooseCodeTv.setText(countryCode.code);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }
}
