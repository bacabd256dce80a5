/*
 * Binds one circle tile: its display name, a check mark shown only when checked is 1, and its logo
 * loaded through GlideUtil from the image URL built from logoImg.
 */
package com.draretix.cocospace.login;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ChooseFollowTypeAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {
    public ChooseFollowTypeAdapter(List<CircleEntity> data) {
        super(R.layout.item_follow_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        helper.setText(R.id.nameTv, item.displayName);

        // The check mark follows the same checked flag that ChooseFollowTypeActivity toggles and
        // counts.
        helper.setVisible(R.id.checkIv, item.checked == 1);

        // NetAddress.getImageUrl turns the stored logoImg value into the address that GlideUtil
        // loads.
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.imageView));
    }
}
