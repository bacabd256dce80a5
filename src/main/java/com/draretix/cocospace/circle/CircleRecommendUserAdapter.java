/*
 * Fills one row per recommended user with avatar, nickname, a follower count and a follow button
 * whose label reflects the follow flag.
 */
package com.draretix.cocospace.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.entity.RecommendUser;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class CircleRecommendUserAdapter extends BaseQuickAdapter<RecommendUser, BaseViewHolder> {

    public CircleRecommendUserAdapter(List<RecommendUser> data) {
        super(R.layout.item_circle_recommend_use_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUser item) {
        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl),helper.getView(R.id.avatarIv));
        helper.setText(R.id.nameTv, item.nickName);
        helper.setText(R.id.countTv, mContext.getString(R.string.follow_count) + item.num + " " + mContext.getString(R.string.people));
        // Registers the button as a child click, so the hosting screen receives it through the
        // adapter's item-child listener; this adapter never changes follow state itself.
        helper.addOnClickListener(R.id.followBtn);
        // Only a follow value of exactly 1 shows the followed label; 0 or any other value shows
        // follow.
        helper.setText(R.id.followBtn, item.follow == 1 ? R.string.followed : R.string.follow);
    }
}
