/*
 * Binds circles to item_dark_circle_layout rows, loading logoImg as the avatar and showing name,
 * displaySynopsis and the member count.
 */
package com.draretix.cocospace.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class DarkCircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
    public DarkCircleAdapter(List<CircleEntity> data) {
        super(R.layout.item_dark_circle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), helper.getView(R.id.avatarIv));
        helper.setText(R.id.nameTv,item.name);
        helper.setText(R.id.contentTv,item.displaySynopsis);
        // memberNum is formatted through the circle_members string resource, so a count of 12
        // appears wherever that resource places its placeholder.
        helper.setText(R.id.circleMembersTv,String.format(mContext.getString(R.string.circle_members),item.memberNum));

    }
}
