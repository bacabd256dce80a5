/*
 * Lets the user pick between two publish types, enterprise (1) or personal (0), and saves the
 * choice through SettingModel. initListener loads the current type from the server and marks the
 * matching check icon; taps in onClick change accountType and the icons locally; the right
 * title-bar button sends accountType and closes the screen on success. accountType is the one
 * piece of state linking the three.
 */
package com.draretix.cocospace.setting;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.setting.service.SettingModel;

public class SettiingPublishTypeActivity extends CocoBaseActivity implements View.OnClickListener {
    ImageView enterpriseIv, personalIv;

    /**
     * Starts at 1, so the enterprise type is what gets saved if the load fails or has not returned
     * yet.
     */
    private int accountType = 1;

    @Override
    protected void setTitle(TextView tv_title) {
        tv_title.setText(R.string.set_publish_type);
    }

    @Override
    protected String getRightTvText(TextView tv_right) {
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        //保存
        SettingModel.getInstance().savePublishType(accountType, (code, message) -> {
            if (code == HttpResponseCode.success) {
                showToast(R.string.success);
                finish();
            } else {
                showToast(message);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        SettingModel.getInstance().getPublishType((code, message, type) -> {
            if (code == HttpResponseCode.success) {
                // Any value other than 0 is shown as enterprise but kept unchanged in accountType.
                // A response that arrives after a tap overwrites the user's pick.
                accountType = type;
                if (accountType == 0) {
                    personalIv.setImageResource(R.mipmap.icon_check_selected);
                    enterpriseIv.setImageResource(R.mipmap.icon_check_normal);
                } else {
                    personalIv.setImageResource(R.mipmap.icon_check_normal);
                    enterpriseIv.setImageResource(R.mipmap.icon_check_selected);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chooseEnterpriseLayout) {
            accountType = 1;
            personalIv.setImageResource(R.mipmap.icon_check_normal);
            enterpriseIv.setImageResource(R.mipmap.icon_check_selected);
        } else if (v.getId() == R.id.choosePersonalLayout) {
            personalIv.setImageResource(R.mipmap.icon_check_selected);
            enterpriseIv.setImageResource(R.mipmap.icon_check_normal);
            accountType = 0;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting_publish_type_layout;
    }
}
