/*
 * Shows each sticker GIF in a square grid cell sized so that four cells fit across the screen.
 * Glide loads the GIF from the sticker base URL plus the item's relative url. The cell frame and
 * the image view are both resized on every bind.
 */
package com.draretix.cocospace.limaoim.sticker;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideRequestOptions;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<StickerGifEntity, BaseViewHolder> {
    public StickerAdapter(List<StickerGifEntity> data) {
        super(R.layout.item_sticker_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerGifEntity item) {

        ImageView gifIv = helper.getView(R.id.gifIv);
        FrameLayout fragmentLayout = helper.getView(R.id.fragmentLayout);
        // The full address is the sticker base URL followed by item.url, so item.url must hold a
        // path relative to that base.
        Glide.with(mContext)
                .asGif()
                .load(NetAddress.getBaseStickerUrl() + item.url)
                .apply(GlideRequestOptions.getInstance().normalRequestOption())
                .into(gifIv);

        // four items per row
        int itemWidth = (WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 36.0F)) / 4;
        // Worked example for the itemWidth above: a 1080px screen at density 3 gives (1080 - 108)
        // / 4 = 243px per cell, and the image becomes 243 - 30 = 213px on each side. Width and
        // height are set to the same value, so the image is square.
        ViewGroup.LayoutParams ivParams = gifIv.getLayoutParams();
        ivParams.height = ivParams.width = itemWidth - WindowUtil.getInstance().dip2px(mContext, 10.0F);
        gifIv.setLayoutParams(ivParams);

        // The cast only succeeds when the frame's parent in the item layout is a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentLayout.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        fragmentLayout.setLayoutParams(params);
    }
}
