/*
 * Lists an enterprise's products, each with its first image as thumbnail, its name and its
 * description. A "more" icon is offered according to the adminFlag and ouid given at construction.
 */
package com.draretix.cocospace.adapter.browse;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.product.ProductEntity;

import java.util.List;

/**
 * 企业产品与服务: the enterprise's products; its administrators (adminFlag 1) get the "more" menu.
 */
public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    private final String ouid;
    private final int adminFlag;

    public ProductAdapter(List<ProductEntity> data, String ouid, int adminFlag) {
        super(R.layout.item_enterprise_product_layout, data);
        this.ouid = ouid;
        this.adminFlag = adminFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        // When imgs is null or empty, the thumbnail is cleared so a recycled row does not keep an
        // earlier product's picture.
        if (item.imgs != null && item.imgs.size() > 0) {
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.imgs.get(0)), (ImageView) helper.getView(R.id.avatarIv));
        } else {
            ((ImageView) helper.getView(R.id.avatarIv)).setImageDrawable(null);
        }
        helper.setText(R.id.nameTv, item.name);
        helper.setText(R.id.contentTv, item.commen);
        // The icon shows only when adminFlag is 1 and the product has no ouid or one equal to the
        // adapter's. For example, adminFlag 0 hides it on every row.
        helper.setGone(R.id.moreIv, adminFlag == 1 && (item.ouid == null || item.ouid.equals(ouid)));
        helper.addOnClickListener(R.id.moreIv);
    }
}
