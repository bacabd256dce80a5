/*
 * Confirmation screen shown after a submission. Its only action closes the screen when the sure
 * button is tapped. SubmitSuccessActivity_ViewBinding wires that button to onClick, and the other
 * lifecycle hooks are left empty.
 */
package com.draretix.cocospace.enterprise;

import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

public class SubmitSuccessActivity extends CocoBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.act_submit_success_layout;
    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.submit_successed);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sureBtn) {
            finish();
        }
    }
}
