/*
 * Binds one followed-list row: the logo through the enterprise avatar loader, the name, and two
 * click targets, deleteIv and contentlayout. FollowedEnterpriseActivity's child click listener
 * handles both targets.
 */
package com.draretix.cocospace.enterprise.follow;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FollowedEnterpriseAdapter extends BaseQuickAdapter<FollowEnterpriseEntity, BaseViewHolder> {
    public FollowedEnterpriseAdapter(@Nullable List<FollowEnterpriseEntity> data) {
        super(R.layout.item_followed_enterprise_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowEnterpriseEntity item) {
        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg), helper.getView(R.id.avatarIv));
        helper.setText(R.id.nameTv, item.name);
        helper.addOnClickListener(R.id.deleteIv).addOnClickListener(R.id.contentlayout);
        // Both branches set the corner radius because rows are recycled. Without the reset, an
        // enterprise row bound into a view last used for a person would keep the 28 dp rounding.
        // Enterprises (type 1) get square corners.
        if(item.enterpriseType==1){

            RoundedImageView imageView=  helper.getView(R.id.avatarIv);
            imageView.setCornerRadius(0);
        }else {
            RoundedImageView imageView=  helper.getView(R.id.avatarIv);
            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext,28));
        }
    }
}
