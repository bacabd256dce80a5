/*
 * Adapter for a draggable grid of image slots, where each item string is either empty, the marker
 * "-1", or an image source passed to GlideUtil. convert picks one of three looks per item, then
 * sizes each cell so three square cells fill the screen width less a 30dp margin. Taps on the
 * image are reported for every cell, and taps on the delete icon only for real images. Both go
 * through the base adapter's child-click mechanism.
 */
package com.draretix.cocospace.album;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.WindowUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Items are plain strings; drag support comes from BaseItemDraggableAdapter, so the list order can
 * change at runtime.
 */
public class GridImgAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    /**
     * @param data 数据
     */
    public GridImgAdapter(List<String> data) {
        super(R.layout.item_grid_img_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView roundedImageView = helper.getView(R.id.imageView);
        // An empty or null item shows the add-photo icon with square corners and no delete button.
        if (TextUtils.isEmpty(item)) {
            roundedImageView.setImageResource(R.mipmap.icon_add_photo);
            helper.setVisible(R.id.deleteIv, false);
            roundedImageView.setCornerRadius(0);
        } else if (item.equals("-1")) {
            roundedImageView.setImageResource(R.mipmap.icon_stance);
            helper.setVisible(R.id.deleteIv, false);
            roundedImageView.setCornerRadius(0);
        } else {
            // The delete click is registered only here, so placeholder cells never report delete
            // taps.
            GlideUtil.getInstance().showImg(mContext, item, roundedImageView);
            helper.addOnClickListener(R.id.deleteIv);
            roundedImageView.setCornerRadius(10);
            helper.setVisible(R.id.deleteIv, true);
        }
        FrameLayout contentLayout = helper.getView(R.id.contentLayout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Three equal columns after a 30dp margin; e.g. with a 1080px screen and dip2px(30)
        // returning 90, each cell is (1080-90)/3 = 330px square.
        int width = (WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 30)) / 3;
        layoutParams.width = width;
        layoutParams.height = width;
        contentLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutImageParams = roundedImageView.getLayoutParams();
        // The image is inset 20dp inside its cell; continuing the example, with dip2px(20)
        // returning 60 the image is 330-60 = 270px square.
        width = layoutParams.width - WindowUtil.getInstance().dip2px(mContext, 20);
        layoutImageParams.width = width;
        layoutImageParams.height = width;
        roundedImageView.setLayoutParams(layoutImageParams);

        // Image taps are reported for all three kinds of item, so the click handler must check the
        // item to tell "add" from "view".
        helper.addOnClickListener(R.id.imageView);

    }
}
