/*
 * Fills each row of a BaseQuickAdapter list from an EnterpriseEntity. convert writes the name and
 * loads the logo through GlideUtil, using the URL that NetAddress.getImageUrl builds from logoImg.
 * It registers nextBtn as a child click, so taps on that button reach the adapter's item-child
 * click listener rather than the row's.
 */
package com.draretix.cocospace.login;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ClaimCompanyAdapter extends BaseQuickAdapter<EnterpriseEntity, BaseViewHolder> {

    public ClaimCompanyAdapter(List<EnterpriseEntity> dataList) {
        super(R.layout.item_claim_company_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseEntity item) {
        helper.setText(R.id.nameTv, item.name);
        GlideUtil.getInstance().showEnterpriseAvatar(mContext, NetAddress.getImageUrl(item.logoImg),
            (ImageView) helper.getView(R.id.avatarIv));
        helper.addOnClickListener(R.id.nextBtn);
    }
}
