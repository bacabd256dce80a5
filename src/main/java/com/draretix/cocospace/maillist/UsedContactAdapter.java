/*
 * Binds each contact row with its name and phone text and an avatar drawn by GlideUtil.setHeader
 * from the name and portrait into both an ImageView and a CircleTextImageView. It also registers
 * child clicks on the call and chat icons, which MaillistActivity's item-child listener tells
 * apart by view id.
 */
package com.draretix.cocospace.maillist;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class UsedContactAdapter extends BaseQuickAdapter<CocoContactEntity, BaseViewHolder> {
    public UsedContactAdapter(List<CocoContactEntity> data) {
        super(R.layout.item_used_contact_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CocoContactEntity item) {
        helper.setText(R.id.nameTv,item.contactName);

        helper.setText(R.id.phoneTv,item.contactTel);



        CircleTextImageView circleImg = helper.getView(R.id.circleTvImg);
        ImageView avatarIv = helper.getView(R.id.avatarIv);

        GlideUtil.getInstance().setHeader(mContext,avatarIv,circleImg,item.contactName,item.portrait);
        helper.addOnClickListener(R.id.callIv).addOnClickListener(R.id.chatIv);

    }
}
