/*
 * Binds each MemberUserEntity to one row of item_common_member_layout: the row shows the nickname,
 * an avatar that GlideUtil sets up from the nickname and photo, and a manager label.
 */
package com.draretix.cocospace.member;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberUserEntity,BaseViewHolder> {

    public MemberAdapter(List<MemberUserEntity> data) {
        super(R.layout.item_common_member_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberUserEntity item) {
        helper.setText(R.id.nameTv,item.nickName);
        CircleTextImageView circleImageView = helper.getView(R.id.circleTvImg);
        ImageView avatarIv = helper.getView(R.id.avatarIv);
        // setGone takes a visible flag, so managerTv is shown only on the row at adapter position
        // 0 and is hidden on every other row.
        helper.setGone(R.id.managerTv,helper.getAdapterPosition() == 0);
        GlideUtil.getInstance().setHeader(mContext,avatarIv,circleImageView,item.nickName,item.photo);
    }
}
