/*
 * Lists sticker GIFs in a row, one item_association_gif_layout per entry. For each item, convert
 * loads its url into gifIv with Glide as an animated GIF, using the shared normal request options.
 * thumbnail(0.1f) shows a one-tenth-size version while the full GIF loads.
 */
package com.draretix.cocospace.limaoim.face;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideRequestOptions;
import com.draretix.cocospace.limaoim.sticker.StickerGifEntity;

import java.util.List;

public class AssociationGifAdapter extends BaseQuickAdapter<StickerGifEntity, BaseViewHolder> {

    public AssociationGifAdapter(List<StickerGifEntity> data) {
        super(R.layout.item_association_gif_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerGifEntity item) {
        Glide.with(mContext).asGif().load(item.url).apply(GlideRequestOptions.getInstance().normalRequestOption()).thumbnail(0.1f).into((ImageView) helper.getView(R.id.gifIv));
    }
}
