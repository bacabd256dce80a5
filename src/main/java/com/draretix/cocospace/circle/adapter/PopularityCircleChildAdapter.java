/*
 * Binds one circle per row inside a popular-circle card: logo, name, member count and join state.
 */
package com.draretix.cocospace.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class PopularityCircleChildAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
    public PopularityCircleChildAdapter(List<CircleEntity> data) {
        super(R.layout.item_popularity_circle_child_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), helper.getView(R.id.avatarIv));
        helper.setText(R.id.nameTv,item.name);
        helper.setText(R.id.circleMembersTv,String.format(mContext.getString(R.string.circle_members),item.memberNum));
        // Because setGone shows a view on true, joinTv and joinIv appear for joinFlag 0 and
        // joinedTv appears for joinFlag 1. Any other value hides all three.
        helper.setGone(R.id.joinTv,item.joinFlag==0);
        //joinFlag 加入标志 0:未加入 1:已加入
        helper.setGone(R.id.joinIv,item.joinFlag==0);
        helper.setGone(R.id.joinedTv,item.joinFlag==1);
        // Clicks on joinBtn are reported as item-child clicks to whatever listener the owning
        // adapter sets.
        helper.addOnClickListener(R.id.joinBtn);
    }
}
