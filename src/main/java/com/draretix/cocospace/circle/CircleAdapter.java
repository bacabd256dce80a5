package com.draretix.cocospace.circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

/**
 * One user's circles with a settings button: type 0 (created) edits the circle, other types open
 * its settings. Taps on settingTv and contentLayout reach the item-child click listener.
 */
public class CircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {

    public CircleAdapter(List<CircleEntity> data, int type) {
        super(R.layout.item_circle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleEntity entity) {
        holder.setText(R.id.nameTv, entity.name);
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(entity.logoImg),
                (ImageView) holder.getView(R.id.avatarIv));
        holder.setText(R.id.descTv, entity.synopsis);
        holder.setText(R.id.countTv, entity.memberNum + mContext.getString(R.string.people));
        holder.addOnClickListener(R.id.settingTv).addOnClickListener(R.id.contentLayout);
    }
}
