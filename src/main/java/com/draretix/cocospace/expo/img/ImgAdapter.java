/*
 * Grid adapter that turns each stored image path into a full URL with NetAddress.getImageUrl and
 * loads it into imageView through GlideUtil. It registers imageView as a clickable child so taps
 * reach the item-child click listener.
 */
package com.draretix.cocospace.expo.img;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImgAdapter(List<String> data) {
        super(R.layout.item_enterprise_img_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtil.getInstance().showImg(NetAddress.getImageUrl(item),helper.getView(R.id.imageView));
        helper.addOnClickListener(R.id.imageView);
    }
}
