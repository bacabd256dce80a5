/*
 * Binds product search results into rows showing the first image, the name and the description.
 * When a search key is set, both the name and the description go through StringUtils.findSearch
 * with the accent color. The key is set from outside, and setting it redraws all rows.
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
import com.draretix.cocospace.product.ProductEntity;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class ServiceAndProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * Starts null; TextUtils.isEmpty treats that like an empty key, so rows show no highlighting.
     */
    private String searchKey;

    public ServiceAndProductAdapter(List<ProductEntity> data) {
        super(R.layout.item_service_product_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        // Only the first image is shown. With no images the drawable is cleared, so a recycled row
        // does not keep a previous product's picture.
        if (item.imgs.size() > 0) {
            GlideUtil.getInstance().showImg(
                    mContext,
                    NetAddress.getImageUrl(item.imgs.get(0)),
                    (ImageView) helper.getView(R.id.avatarIv));
        } else {
            ((ImageView) helper.getView(R.id.avatarIv)).setImageDrawable(null);
        }
        if (TextUtils.isEmpty(searchKey)) {
            helper.setText(R.id.contentTv, item.commen);
            helper.setText(R.id.nameTv, item.name);
        } else {
            helper.setText(R.id.nameTv, StringUtils.findSearch(
                    ContextCompat.getColor(mContext, R.color.colorAccent),
                    item.name, searchKey));
            helper.setText(R.id.contentTv, StringUtils.findSearch(
                    ContextCompat.getColor(mContext, R.color.colorAccent),
                    item.commen, searchKey));
        }
    }

    /**
     * notifyDataSetChanged re-renders the bound rows with the new key.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }
}
