/*
 * Hosts ActivitiesFragment limited to the logged-in user by passing Token.getUid() in the
 * arguments, under the "uid" key that the fragment reads.
 */
package com.draretix.cocospace.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.retrofit.Token;

public class MyActivitiesActivity extends CocoBaseActivity {


    @Override
    protected void initView() {
        // After recreation, the fragment manager restores the fragment already in the container,
        // so adding another one would stack two lists.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) != null) {
            return;
        }
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", Token.getUid());
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, fragment).commit();
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.my_activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_activities_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }
}
