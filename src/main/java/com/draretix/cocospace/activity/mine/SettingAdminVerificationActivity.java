/*
 * Shows a change-administrator verification form with a phone field, a code field and a complete
 * button. The only behavior wired is the button, which opens SettingAdminChangeActivity. The phone
 * field's hint is set inside setTitle, so it relies on the base class calling setTitle after the
 * views are bound.
 */
package com.draretix.cocospace.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * <p>
 * Description:        变更管理员验证
 * </p>
 */
public class SettingAdminVerificationActivity extends CocoBaseActivity {


    @BindView(R.id.et_input_phonenumber)
    EditText etInputPhonenumber;
    @BindView(R.id.ll_yzm)
    LinearLayout llYzm;
    @BindView(R.id.et_input_smscode)
    EditText etInputSmscode;
    @BindView(R.id.tv_get_smscode)
    TextView tvGetSmscode;
    @BindView(R.id.btn_modify_phone_complete)
    Button btnModifyPhoneComplete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_admin_verification;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setTitle(TextView centerTv) {
        centerTv.setText(R.string.change_administrator);
        SpannableString ss = new SpannableString(getString(R.string.input_admin_phone_num));//定义hint的值
        etInputPhonenumber.setHint(ss);

    }

    /**
     * Only the complete button is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.btn_modify_phone_complete)
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_modify_phone_complete:
                // No ouid or enterprisename extras are added, so the opened screen reads both as
                // null.
                intent = new Intent(SettingAdminVerificationActivity.this, SettingAdminChangeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
