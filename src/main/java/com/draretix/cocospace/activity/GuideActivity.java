/*
 * The guide screen's start button opens TabActivity and closes the guide.
 */
package com.draretix.cocospace.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.base.CocoBaseActivity;

/**
 * 引导页: shown on the first run; "start" opens the main tabs.
 */
public class GuideActivity extends CocoBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * The guide needs no presenter, view setup or title, so these hooks are empty.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.startBtn).setOnClickListener((View v) -> {
            ActivityUtils.startActivity(TabActivity.class);
            // Finishing removes the guide from the back stack, so Back from the tabs does not
            // return to it.
            finish();
        });
    }

    @Override
    protected void setTitle(TextView tvTitle) {
    }
}
