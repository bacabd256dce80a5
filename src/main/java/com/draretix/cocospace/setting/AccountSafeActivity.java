/*
 * Shows the signed-in user's phone number and opens the screens for changing the login password or
 * the phone number. The layout comes from getLayoutId, the title from setTitle, and clicks reach
 * onClick through the generated view binding, which also fills phoneTv.
 */
package com.draretix.cocospace.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.login.LoginForgetPwdActivity;
import com.draretix.cocospace.login.UpdatePhoneActivity;
import com.draretix.cocospace.net.retrofit.Token;

public class AccountSafeActivity extends CocoBaseActivity implements  View.OnClickListener {

    /**
     * Assigned only by the view binding, so initView needs the binding to have run first or
     * setText fails on null.
     */
    TextView phoneTv;

    @Override
    protected void setTitle(TextView tv_title) {
        tv_title.setText(R.string.account_security);
    }

    @Override
    protected void initView() {
        phoneTv.setText(Token.getUserInfoBean1().getTelphone());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updateLoginPwdLayout:
                //修改登录密码
                Bundle bundle = new Bundle();
                // Only the password screen gets an extra, "from" set to "setting"; the phone
                // screen opens with no extras.
                bundle.putString("from","setting");
                ActivityUtils.startActivity(bundle,LoginForgetPwdActivity.class);
                break;
            case R.id.updatePhoneLayout:
                //修改手机号
                ActivityUtils.startActivity(UpdatePhoneActivity.class);
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_accountsafe_layout;
    }
}
