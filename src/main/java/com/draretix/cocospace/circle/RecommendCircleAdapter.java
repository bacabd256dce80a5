/*
 * Binds RecommendCircle items to item_recommend_layout. An item with an empty id is rendered as a
 * more tile, and every other item as a circle card with name, member count and logo.
 */
package com.draretix.cocospace.circle;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.entity.RecommendCircle;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class RecommendCircleAdapter extends BaseQuickAdapter<RecommendCircle, BaseViewHolder> {

    public RecommendCircleAdapter(List<RecommendCircle> data) {
        super(R.layout.item_recommend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCircle item) {

        // setGone(id, true) shows a view and false hides it, so a real circle hides moreTv and
        // shows its card; the count reads as memberNum, a space, then the people string.
        if (!TextUtils.isEmpty(item.id)) {
            helper.setGone(R.id.moreTv, false);
            helper.setGone(R.id.shadowLayout, true);
            helper.setText(R.id.nameTv, item.name);
            helper.setText(R.id.countTv, item.memberNum + " " + mContext.getString(R.string.people));
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.avatarIv));
        } else {
            helper.setGone(R.id.moreTv, true);
            helper.setGone(R.id.shadowLayout, false);
        }
    }
}
