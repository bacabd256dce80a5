/*
 * Binds each recommended circle to one row of item_circle_recommend_layout: name, synopsis, type
 * names, member count with a localized people suffix, and a logo loaded through GlideUtil from a
 * path resolved by NetAddress.getImageUrl.
 */
package com.draretix.cocospace.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.entity.RecommendCircle;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class CircleRecommendAdapter extends BaseQuickAdapter<RecommendCircle, BaseViewHolder> {

    public CircleRecommendAdapter(List<RecommendCircle> data) {
        super(R.layout.item_circle_recommend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCircle item) {
        helper.setText(R.id.nameTv, item.name);
        helper.setText(R.id.descTv, item.synopsis);
        helper.setText(R.id.industryNameTv, item.proviterTypeNames);
        helper.setText(R.id.countTv, item.memberNum + " " + mContext.getString(R.string.people));
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), helper.getView(R.id.avatarIv));
        // setGone shows the view when its flag is true, so every row except the last gets a
        // divider; with 4 items, positions 0 to 2 show it and position 3 hides it.
        helper.setGone(R.id.viewLine, helper.getAdapterPosition() != getData().size() - 1);
    }
}
