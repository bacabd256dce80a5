/*
 * Fills in CocoBaseActivity's hooks for a short-video screen: it supplies act_video_layout as the
 * layout and sets the title text from the short_video string resource.
 */
package com.draretix.cocospace.video;

import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

public class VideoActviity extends CocoBaseActivity {



    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.short_video);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_layout;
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
}
