/*
 * Shows a circle's logo, name and synopsis, taken from the CircleDetailEntity passed in the intent
 * extra "entity". ButterKnife binds the three views, and the title bar shows the circle
 * description string.
 */
package com.draretix.cocospace.circle;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

public class CircleInfoActivity extends CocoBaseActivity {

    @BindView(R.id.circleIv)
    ImageView circleIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.contentTv)
    TextView contentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_info_layout;
    }

    @Override
    protected void initView() {
        // Without the extra, the views keep their layout defaults; the logo URL is built from
        // logoImg through NetAddress.getImageUrl.
        CircleDetailEntity entity = getIntent().getParcelableExtra("entity");
        if (entity != null) {
            GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(entity.logoImg), circleIv);
            nameTv.setText(entity.name);
            contentTv.setText(entity.synopsis);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView middleTitle) {
        middleTitle.setText(R.string.circle_desc);
    }

    @Override
    protected void initListener() {

    }
}
