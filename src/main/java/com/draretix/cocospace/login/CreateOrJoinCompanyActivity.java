/*
 * Offers a choice between creating a company and skipping that step. All three buttons reach
 * onClick through CreateOrJoinCompanyActivity_ViewBinding, which is why initListener and the other
 * lifecycle hooks are empty.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CreateOrJoinCompanyActivity extends CocoBaseActivity implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.act_create_or_join_company;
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
    protected void setTitle(TextView titleTv) {

    }

    @Override
    public void onClick(View view) {
        // Create opens the first company-info screen and finishes this one, so going back from
        // there does not return here. Skip and close both end the step instead.
        switch (view.getId()) {
            case R.id.createBtn: //创建企业
                Intent intent = new Intent(CreateOrJoinCompanyActivity.this, PerfectCompanyInfo1Activity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.skipTv: //跳过
            case R.id.closeIv:
                // Skipping counts as a successful finish for the caller.
                setResult(RESULT_OK);
                // Because it is posted sticky, the monitorLogin event stays on the bus, so
                // subscribers registered after this screen closes still receive it.
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.monitorLogin, null));
                finish();
                break;
        }
    }
}
