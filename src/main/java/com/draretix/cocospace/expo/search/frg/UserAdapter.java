/*
 * Binds user rows showing the nickname, enterprise name, follower count and avatar, plus a follow
 * button whose look depends on whether the user is already followed. Clicks on the content area
 * and on the follow button are reported as child clicks for the host to handle.
 */
package com.draretix.cocospace.expo.search.frg;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<ExpoUser, BaseViewHolder> {

    public UserAdapter(List<ExpoUser> data) {
        super(R.layout.item_expo_company_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpoUser item) {
        // Makes the nickname view visible, since setGone with true means visible.
        helper.setGone(R.id.userNameTv,true);
        helper.setText(R.id.userNameTv, item.nickName);
        helper.setText(R.id.enterpraiseNameTv, item.enterpriseName);
        // Appends the raw count to the localized label.
        helper.setText(R.id.followCountTv, mContext.getString(R.string.follow_count) + item.attentionnum);

        RoundedImageView imgv = helper.getView(R.id.avatarIv);
        GlideUtil.getInstance().showUserAvatar(
                mContext,
                NetAddress.getImageUrl(item.headPortraitUrl), imgv);

        helper.setBackgroundRes(R.id.followBtn, item.attention == 1
                ? R.drawable.btn_frg_shape_bg_black
                : R.drawable.btn_frg_shape_bg_gray);

        //本人的页面看不到关注
        helper.setGone(R.id.followBtn, !item.uid.equals(Token.getUid()));

        // Followed users (attention == 1) end up with a gray button and the followed label in
        // color999; others get a black button with the follow label.
        helper.setBackgroundRes(R.id.followBtn, item.attention == 1
                ? R.drawable.btn_frg_shape_bg_gray
                : R.drawable.btn_frg_shape_bg_black);

        helper.setText(R.id.followBtn,
                item.attention == 1 ? mContext.getString(R.string.followed) : mContext.getString(R.string.follow));


        helper.setTextColor(R.id.followBtn,
                ContextCompat.getColor(mContext,item.attention == 1 ? R.color.color999 : R.color.color313131));
        // These clicks arrive through the adapter's item-child click listener, not the item click
        // listener.
        helper.addOnClickListener(R.id.contentLayout, R.id.followBtn);
        helper.setBackgroundColor(R.id.parentLayout, ContextCompat.getColor(mContext, R.color.white));
    }


}
