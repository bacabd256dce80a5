/*
 * Binds recommended-circle entries to item_app_recommend_circle_layout rows. It loads the display
 * logo through GlideUtil from the URL that NetAddress builds, and fills the name, synopsis and
 * member count from the entity's display fields.
 */
package com.draretix.cocospace.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class AppRecommendCircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
    public AppRecommendCircleAdapter(List<CircleEntity> data) {
        super(R.layout.item_app_recommend_circle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.displayLogo), helper.getView(R.id.topCircleAvatarIv));
        helper.setText(R.id.circleNameTv,item.displayName);
        helper.setText(R.id.circleContentTv,item.displaySynopsis);
        // memberNum is substituted into the circle_members string resource's format, so the
        // resource text decides the wording.
        helper.setText(R.id.circleMembersTv,String.format(mContext.getString(R.string.circle_members),item.memberNum));
    }
}
