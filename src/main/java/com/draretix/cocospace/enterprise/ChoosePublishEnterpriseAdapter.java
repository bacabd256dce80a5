/*
 * Binds each EnterpriseEntity to a list row showing its name, a main-business label followed by
 * proviterTypeNames, and a logo. The logo image goes through NetAddress.getImageUrl before
 * GlideUtil loads it.
 */
package com.draretix.cocospace.enterprise;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ChoosePublishEnterpriseAdapter extends BaseQuickAdapter<EnterpriseEntity, BaseViewHolder> {


    public ChoosePublishEnterpriseAdapter(List<EnterpriseEntity> data) {
        super(R.layout.item_choose_publish_enter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseEntity item) {
        helper.setText(R.id.nameTv, item.name);
        // The localized label and proviterTypeNames are joined with no separator, and Java string
        // concatenation shows a null value as the text null.
        helper.setText(R.id.industryNameTv, mContext.getString(R.string.main_business) + item.proviterTypeNames);
        // logoImg is turned into a full URL by NetAddress.getImageUrl before loading.
        GlideUtil.getInstance().showEnterpriseAvatar(
                NetAddress.getImageUrl(item.logoImg),(ImageView) helper.getView(R.id.avatarIv));
    }
}
