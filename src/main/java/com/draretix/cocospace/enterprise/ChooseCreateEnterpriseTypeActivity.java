/*
 * Lets the user choose between joining an existing enterprise, which opens
 * SearchEnterpriseActivity, and creating one, which opens CreateEnterpriseActivity. Either choice
 * finishes this screen, so Back from the next screen does not return here. The refresh layout is
 * set up only for over-scroll drag; its refresh and load-more are both turned off.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseCreateEnterpriseTypeActivity extends CocoBaseActivity implements View.OnClickListener {
    SmartRefreshLayout refreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_create_enterprise_type_layout;
    }

    @Override
    protected void setTitle(TextView mTitleTv) {
        mTitleTv.setText(R.string.my_enterprise);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Over-scroll drag stays on while refresh and load-more are off, so pulling gives only an
        // elastic effect and triggers no loading.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);


    }

    @Override
    protected void initListener() {

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.joinEntperpriseLayout:

                // Both branches launch the next screen first and then call finish, which removes
                // this chooser from the back stack.
                ActivityUtils.startActivity(new Intent(this, SearchEnterpriseActivity.class));
                finish();
                break;
            case R.id.createEnterpariseLayout:
                startActivity(new Intent(this, CreateEnterpriseActivity.class));
                finish();
                break;
        }
    }
}
