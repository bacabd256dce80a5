/*
 * Lets a user switch push notifications for one circle and leave that circle. initView reads the
 * circle id from the launching intent and loads the current setting. The switch listener writes 1
 * or 0 back through CircleModel. The quit button, wired to onClick by
 * CircleSettingActivity_ViewBinding, asks for confirmation before calling quitCircle. The switch
 * is set only from server callbacks, so it shows what the server confirmed.
 */
package com.draretix.cocospace.circle;

import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.view.SwitchView;

import org.greenrobot.eventbus.EventBus;

public class CircleSettingActivity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Assigned by CircleSettingActivity_ViewBinding rather than by an annotation, so it is null
     * until that binding has run.
     */
    SwitchView switchView;

    private String circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_setting_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView mTvTitle) {
        mTvTitle.setText(R.string.push_setting);
    }

    @Override
    protected void initView() {
        circleId = getIntent().getStringExtra("circleId");
        // An isOn of 1 opens the switch and any other value closes it; a failed request leaves it
        // untouched.
        CircleModel.getInstance().getCircleSet(circleId, (code, message, isOn) -> {
            if (code == HttpResponseCode.success) {
                switchView.setOpened(isOn == 1);
            }
        });
    }

    @Override
    protected void initListener() {
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                CircleModel.getInstance().circleSet(1, circleId, (code, message) -> {
                    if (code == HttpResponseCode.success) {
                        // On failure the switch is not set, and the server's message is shown
                        // instead.
                        switchView.setOpened(true);
                    } else {
                        showToast(message);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                CircleModel.getInstance().circleSet(0, circleId, (code, message) -> {
                    if (code == HttpResponseCode.success) {
                        switchView.setOpened(false);
                    } else {
                        showToast(message);
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quitBtn) {
            showDialog(getString(R.string.quit_circle_tips), state -> {
                if (state == 1) {
                    CircleModel.getInstance().quitCircle(circleId, (code, message) -> {
                        if (code == HttpResponseCode.success) {
                            // After a successful quit, profile data is flagged for reload, the
                            // circle id is posted under join_or_quit_circle for other subscribers,
                            // and the screen closes; a failed quit shows nothing and keeps the
                            // screen open.
                            MyApplication.refreshMyInfo = true;
                            EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", circleId));
                            finish();
                        }
                    });
                }
            });

        }
    }
}
