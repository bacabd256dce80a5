/*
 * Fills a list row for each UserEnterpraiseEntity, showing its name and its logo. A row whose
 * defaultFlag is 1 shows the mainTv marker and colors the name with the accent color; any other
 * value hides the marker and colors the name black.
 */
package com.draretix.cocospace.user;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class UserEnterpraiseAdapter extends BaseQuickAdapter<UserEnterpraiseEntity, BaseViewHolder> {


    public UserEnterpraiseAdapter(List<UserEnterpraiseEntity> data) {
        super(R.layout.item_user_enterpraise_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEnterpraiseEntity item) {
        helper.setText(R.id.nameTv,item.enterpriseName);
        // setGone shows mainTv when the condition is true and removes it from layout otherwise;
        // for example, defaultFlag 0 gives a row with no marker.
        helper.setGone(R.id.mainTv,item.defaultFlag==1);
        helper.setTextColor(R.id.nameTv,ContextCompat.getColor(mContext,item.defaultFlag==1?R.color.colorAccent:R.color.black));
        // The logo URL comes from NetAddress.getImageUrl applied to logoImg, and Glide loads it
        // into the row's avatarIv.
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg),(ImageView) helper.getView(R.id.avatarIv));
    }
}
