/*
 * Shows a menu screen with two entries, change administrator and sub-administrators, and opens the
 * matching activity when one is tapped. The ouid and enterprisename extras read in onCreate are
 * passed unchanged to whichever screen is opened, so both entries rely on this activity being
 * started with those extras. View fields and the click handler are wired by Butter Knife from the
 * layout returned by getLayoutId.
 */
package com.draretix.cocospace.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * <p>
 * Description:        角色管理
 * </p>
 */
public class SettingAdminActivity extends CocoBaseActivity {
    @BindView(R.id.rl_setting_activity_son)
    RelativeLayout rlSettingActivitySon;
    @BindView(R.id.rl_setting_activity_main)
    RelativeLayout rlSettingActivityMain;

    String ouid;
    String enterprisename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; if the starting intent lacks an extra, the field is null and
        // is forwarded as null.
        ouid = getIntent().getStringExtra("ouid");
        enterprisename = getIntent().getStringExtra("enterprisename");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_admin;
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
        centerTv.setText(R.string.set_manager);
    }

    /**
     * One handler serves both rows and dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_setting_activity_main, R.id.rl_setting_activity_son})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_setting_activity_main:
                //变更管理员
                intent = new Intent(SettingAdminActivity.this, SettingAdminChangeActivity.class);
                intent.putExtra("ouid", ouid);
                intent.putExtra("enterprisename", enterprisename);
                startActivity(intent);

                break;
            case R.id.rl_setting_activity_son:
                //子管理员
                intent = new Intent(SettingAdminActivity.this, SettingSonAdminActivity.class);
                intent.putExtra("ouid", ouid);
                intent.putExtra("enterprisename", enterprisename);
                startActivity(intent);
                break;
        }
    }
}
