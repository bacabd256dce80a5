/*
 * Binds circles to item_new_circle_layout rows with name and logo.
 */
package com.draretix.cocospace.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class NewCircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
    public NewCircleAdapter(List<CircleEntity> data) {
        super(R.layout.item_new_circle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        helper.setText(R.id.nameTv,item.name);
        // setGone shows the divider when its flag is true, so every row but the last has one; with
        // 3 items, positions 0 and 1 show it and position 2 hides it.
        helper.setGone(R.id.viewLine,helper.getAdapterPosition()!=getData().size()-1);
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), helper.getView(R.id.avatarIv));

    }
}
