/*
 * Binds each NumEntity to one row of item_num_layout: a name, an optional intro line, an avatar
 * whose corner rounding depends on the entity type, and a follow button whose label and style
 * follow the attention value. Clicks on the follow button and the avatar are registered as child
 * clicks, so the hosting list decides what they do.
 */
package com.draretix.cocospace.nums;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NumAdapter extends BaseQuickAdapter<NumEntity, BaseViewHolder> {
    public NumAdapter(List<NumEntity> data) {
        super(R.layout.item_num_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NumEntity item) {

        helper.setText(R.id.nameTv, item.name);

        // setGone shows the intro view only when showMe is non-empty and hides it otherwise, so
        // rows without an intro collapse that line.
        helper.setGone(R.id.contentTv, !TextUtils.isEmpty(item.showMe));
        helper.setText(R.id.contentTv, item.showMe);

        RoundedImageView avatarIv = helper.getView(R.id.avatarIv);
        // Type 0 gets a 20dp radius and every other type a 4dp radius, converted to pixels for the
        // current context.
        if (item.type == 0) {
            avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20));
        } else {
            avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 4));
        }
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.photo), avatarIv);

        // Only attention 0, 1 and 2 restyle the button; any other value leaves whatever text and
        // colours the recycled holder last had.
        if (item.attention == 0) {
            helper.setText(R.id.followBtn, R.string.follow);
            helper.setBackgroundRes(R.id.followBtn, R.drawable.btn_frg_shape_bg_black);
            helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext, R.color.color313131));
        } else if (item.attention == 1) {
            helper.setText(R.id.followBtn, R.string.followed);
            helper.setBackgroundRes(R.id.followBtn, R.drawable.button_bg_gray_frg);
            helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext, R.color.color999));
        } else if (item.attention == 2) {
            helper.setText(R.id.followBtn, R.string.each_other_follow);
            helper.setBackgroundRes(R.id.followBtn, R.drawable.button_bg_gray_frg);
            helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext, R.color.color999));
        }

        helper.addOnClickListener(R.id.followBtn, R.id.avatarIv);
    }
}
