/*
 * Binds each friend request to a row with the requester's name, optional remark and avatar. It
 * also registers the accept, reject and avatar views as child clicks for ApplyActivity's handler.
 */
package com.draretix.cocospace.maillist.apply;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class ApplyAdapter extends BaseQuickAdapter<ApplyEntity, BaseViewHolder> {
    public ApplyAdapter(@Nullable List<ApplyEntity> data) {
        super(R.layout.item_apply_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyEntity item) {
        holder.setText(R.id.nameTv, item.otherSideName);
        holder.setText(R.id.remarkTv, item.remark);
        // In BaseQuickAdapter, setGone(id, true) means visible. So the remark line is hidden when
        // the remark is null or empty and shown otherwise.
        if (TextUtils.isEmpty(item.remark)) {
            holder.setGone(R.id.remarkTv, false);
        } else {
            holder.setGone(R.id.remarkTv, true);
        }
        ImageView imageView = holder.getView(R.id.avatarIv);
        CircleTextImageView circleTextImageView = holder.getView(R.id.circleTvImg);
        GlideUtil.getInstance().setHeader(mContext, imageView, circleTextImageView, item.otherSideName, item.photo);
        // These three IDs are the only cases ApplyActivity's child click switch handles.
        holder.addOnClickListener(R.id.adoptTv).addOnClickListener(R.id.refuseTv, R.id.avatarIv);
    }
}
