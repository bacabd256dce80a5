/*
 * Renders a mixed RecyclerView list of circles in which itemType 0 is a circle row and itemType 1
 * is a bold group title; convert reads each entity's itemType and fills the matching layout
 * registered in the constructor.
 */
package com.draretix.cocospace.user.fragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class CircleAdapter extends BaseMultiItemQuickAdapter<CircleEntity, BaseViewHolder> {

    public CircleAdapter(List<CircleEntity> data) {
        super(data);
        // These keys must match the itemType values that convert switches on and that callers set
        // on each CircleEntity.
        addItemType(0, R.layout.item_circle_layout);
        addItemType(1, R.layout.item_text_bold_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleEntity entity) {
        switch (entity.itemType) {
            case 0:
                holder.setText(R.id.nameTv, entity.name);
                GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(entity.logoImg),
                        (ImageView) holder.getView(R.id.avatarIv));
                holder.setText(R.id.descTv, entity.synopsis);
                // The member count is joined to a localized suffix by plain concatenation, e.g.
                // memberNum 12 gives "12" followed by the people string.
                holder.setText(R.id.countTv, entity.memberNum + mContext.getString(R.string.people));
                holder.setGone(R.id.otherLayout, false);
                // Registers the row body for child clicks so the owning fragment's item-child
                // listener can open the circle; the swipe menu is switched off below, so rows
                // cannot be dragged open.
                holder.addOnClickListener(R.id.contentLayout);
                SwipeMenuLayout layout = holder.getView(R.id.swipeView);
                layout.setSwipeEnable(false);
                break;
            case 1:
                // 分组标题
                holder.setText(R.id.titleTv, entity.name);
                break;
            default:
                break;
        }
    }
}
