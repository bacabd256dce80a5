/*
 * Binds each SpaceListBean to one item_space_layout row, showing name, address, a formatted count
 * of bookable spaces and a cover image loaded by URL.
 */
package com.draretix.cocospace.space;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.text.MessageFormat;
import java.util.List;

public class SpaceAdapter extends BaseQuickAdapter<SpaceListBean, BaseViewHolder> {


    /**
     * The given list becomes the adapter's data; SpaceFragment starts with an empty list and
     * replaces it through setNewData.
     */
    public SpaceAdapter(List<SpaceListBean> data) {
        super(R.layout.item_space_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceListBean item) {
        helper.setText(R.id.nameTv, item.getSiteName());
        helper.setText(R.id.addressTv, item.getAddress());
        // MessageFormat fills the venues_to_book resource's placeholder with getSpaceNum; if that
        // value is a number it is grouped by locale, so 1234 shows as "1,234" in an English
        // locale.
        String numStr = MessageFormat.format(mContext.getString(R.string.venues_to_book), item.getSpaceNum());
        helper.setText(R.id.numTv, numStr);
        SpaceListBean.SiteInfoVoBean siteInfoVo = item.getSiteInfoVo();
        // No image request is made when siteInfoVo is absent; such rows show default_view_bg
        // directly.
        if (siteInfoVo != null) {
            // default_view_bg is handed to showImg together with the full URL built from the
            // relative image path.
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(siteInfoVo.getImgUrl()), (ImageView) helper.getView(R.id.imageView), R.drawable.default_view_bg);
        } else {
            helper.setImageResource(R.id.imageView, R.drawable.default_view_bg);
        }
    }
}
