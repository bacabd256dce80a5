/*
 * Binds enterprise search results into list rows showing the logo, name and category names. When a
 * search key is set, the name goes through StringUtils.findSearch with the accent color so that
 * matches stand out. The key is supplied from outside through setSearchKey, which redraws every
 * row.
 */
package com.draretix.cocospace.expo.search.frg;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class EnterpriseAdapter extends BaseQuickAdapter<EnterpriseEntity, BaseViewHolder> {

    /**
     * Starts empty, so rows show plain names until setSearchKey supplies a key.
     */
    private String searchKey = "";

    public EnterpriseAdapter(List<EnterpriseEntity> data) {
        super(R.layout.item_enterprise_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseEntity item) {
        GlideUtil.getInstance().showEnterpriseAvatar(
                mContext,
                NetAddress.getImageUrl(item.logoImg),
                (ImageView) helper.getView(R.id.avatarIv));
        // TextUtils.isEmpty treats null and empty alike, so either one shows the raw name without
        // highlighting.
        if (TextUtils.isEmpty(searchKey)) {
            helper.setText(R.id.nameTv, item.name);
        } else {
            helper.setText(R.id.nameTv,
                    StringUtils.findSearch(
                            ContextCompat.getColor(mContext, R.color.colorAccent),
                            item.name,
                            searchKey));
        }
        // When the type names are empty, the text view is cleared.
        if (!TextUtils.isEmpty(item.proviterTypeNames)) {
            helper.setText(R.id.businessTv, item.proviterTypeNames);
        } else {
            helper.setText(R.id.businessTv, "");
        }
    }

    /**
     * Replaces the key and calls notifyDataSetChanged so that rows already bound are re-rendered
     * with the new highlighting.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }

}
