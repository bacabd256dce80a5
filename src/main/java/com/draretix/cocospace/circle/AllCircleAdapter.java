/*
 * Binds circles into two layouts chosen by itemType. Type 1 is a section title only; type 0 is a
 * full row with logo, synopsis, member count and an optional join button. showJoin, fixed at
 * construction, decides whether joining is offered at all.
 */
package com.draretix.cocospace.circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

/**
 * Circle rows (itemType 0) and bold section titles (itemType 1). With showJoin, a circle the user
 * has not joined (joinFlag 0) shows a join button whose taps reach the item-child click listener.
 */
public class AllCircleAdapter extends BaseMultiItemQuickAdapter<CircleEntity, BaseViewHolder> {
    private final boolean showJoin;

    public AllCircleAdapter(List<CircleEntity> data, boolean showJoin) {
        super(data);
        this.showJoin = showJoin;
        addItemType(0, R.layout.item_all_circle_layout);
        addItemType(1, R.layout.item_text_bold_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleEntity entity) {
        // Title rows return early, so they bind no image and no click listener.
        if (entity.itemType == 1) {
            holder.setText(R.id.titleTv, entity.name);
            return;
        }
        holder.setText(R.id.nameTv, entity.name);
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(entity.logoImg),
                (ImageView) holder.getView(R.id.avatarIv));
        holder.setText(R.id.descTv, entity.synopsis);
        // The member count is followed by the localized people string; e.g. 12 becomes "12" plus
        // that suffix.
        holder.setText(R.id.countTv, entity.memberNum + mContext.getString(R.string.people));
        // The button shows only when this adapter allows joining and joinFlag is 0. A later rebind
        // with joinFlag 1 hides it.
        holder.setGone(R.id.joinTv, showJoin && entity.joinFlag == 0);
        holder.addOnClickListener(R.id.joinTv);
    }
}
