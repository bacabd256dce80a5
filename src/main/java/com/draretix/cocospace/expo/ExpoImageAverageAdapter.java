/*
 * Shows a list of image paths as tiles, loading each through Glide and marking GIFs with an
 * overlay. Each tile's height is a third of the screen width left after subtracting a margin.
 */
package com.draretix.cocospace.expo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class ExpoImageAverageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Horizontal space in dp, not pixels, subtracted from the screen width before the tile height
     * is worked out.
     */
    int width;

    public ExpoImageAverageAdapter(List<String> list, int width) {
        super(R.layout.item_expo_img_average_adapter_layout, list);
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        ImageView imageView = helper.getView(R.id.imageView);
        // An empty path keeps its slot but leaves the tile invisible and not clickable.
        if (!TextUtils.isEmpty(s)) {
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(s), imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // For example, a 1080 px screen and a width that converts to 90 px give (1080 - 90) / 3 =
        // 330 px.
        params.height = (WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, width)) / 3;
        imageView.setLayoutParams(params);

        if (!TextUtils.isEmpty(s))
            helper.addOnClickListener(R.id.imageView);

        // The gif marker shows for paths containing .gif in lower or upper case; here setGone with
        // true makes the view visible.
        if (s.contains(".gif") || s.contains(".GIF")) {
            helper.setGone(R.id.gifIv1, true);
        } else {
            helper.setGone(R.id.gifIv1, false);
        }
    }
}
