/*
 * Binds recommended accounts, either people or enterprises, into list rows with an avatar, a name
 * and a follow button. The item's type decides the row's shape, and its attention flag decides how
 * the button looks. Taps on the button go to the adapter's child-click listener.
 */
package com.draretix.cocospace.expo;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ExpoRecommendUserEnterpriseAdapter extends BaseQuickAdapter<ExpoRecommendEntiy, BaseViewHolder> {

    public ExpoRecommendUserEnterpriseAdapter(List<ExpoRecommendEntiy> list) {
        super(R.layout.item_expo_recommend_user_enterprise_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpoRecommendEntiy item) {
        RoundedImageView avatarIv = helper.getView(R.id.avatarIv);
        // Type 1 is a person: nickname, an avatar from headPortraitUrl with 18dp corners, and no
        // industry line. Any other type is an enterprise with its logo, 4dp corners, name and
        // proviterTypeNames.
        if (item.type == 1) { //个人
            helper.setText(R.id.nameTv, item.nickName);
            avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 18));
            helper.setVisible(R.id.industryNameTv, false);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));
        } else { //企业
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.avatarIv));
            avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 4));
            helper.setText(R.id.nameTv, item.name);
            helper.setText(R.id.industryNameTv, item.proviterTypeNames);
            helper.setVisible(R.id.industryNameTv, true);
        }

        // attention 1 means already followed and is shown as a grey "followed" button; any other
        // value shows the black "follow" button.
        if (item.attention == 1) {
            helper.setText(R.id.followBtn, mContext.getString(R.string.followed));
            helper.setBackgroundRes(R.id.followBtn, R.drawable.btn_gray_frg_shape_bg_trans);
            helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext, R.color.color999));
        } else {
            helper.setText(R.id.followBtn, mContext.getString(R.string.follow));
            helper.setTextColor(R.id.followBtn, ContextCompat.getColor(mContext, R.color.color313131));
            helper.setBackgroundRes(R.id.followBtn, R.drawable.btn_frg_shape_bg_black);
        }

        // endView is shown only on the last row, by comparing the adapter position with the data
        // size.
        helper.setGone(R.id.endView, helper.getAdapterPosition() == getData().size() - 1 );
        // Registers the follow button for child clicks, so the host handles follow taps with the
        // row position.
        helper.addOnClickListener(R.id.followBtn);
    }
}
