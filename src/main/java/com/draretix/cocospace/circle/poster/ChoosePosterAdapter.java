/*
 * Shows a list of image path strings as poster backgrounds to choose from. Each item is resolved
 * through NetAddress.getImageUrl and loaded with GlideUtil into the item's image view.
 */
package com.draretix.cocospace.circle.poster;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class ChoosePosterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChoosePosterAdapter(List<String> data) {
        super(R.layout.item_choose_poster_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item), (ImageView) helper.getView(R.id.imageView));
        // setGone shows the view when its flag is true, so the divider appears after every item
        // but the last. With three items, positions 0 and 1 show it and position 2 hides it.
        helper.setGone(R.id.viewLine, helper.getAdapterPosition() != getData().size() - 1);
    }
}
