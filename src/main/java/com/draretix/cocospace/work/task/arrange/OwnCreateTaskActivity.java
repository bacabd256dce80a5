package com.draretix.cocospace.work.task.arrange;

import android.os.Bundle;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.work.fragment.CommonTaskFragment;

public class OwnCreateTaskActivity extends CocoBaseActivity {

    CommonTaskFragment commonTaskFragment;

    @Override
    protected void setTitle(TextView tv_title) {
        tv_title.setText(R.string.self_created);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // A fragment already restored into the container is reused; otherwise a new instance is
        // added with add rather than replace. The argument
        // bundle is attached before the transaction commits, which is when the fragment first sees
        // it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) instanceof CommonTaskFragment) {
            commonTaskFragment=(CommonTaskFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
            return;
        }
        commonTaskFragment=new CommonTaskFragment();
        Bundle bundle=new Bundle();
        // The fragment reads this value under the key "type".
        bundle.putInt("type",1);
        commonTaskFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout,commonTaskFragment).commit();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_own_create_layout;
    }

}
