/*
 * Shows task image paths as square thumbnails, three per row, loading each through
 * NetAddress.getImageUrl and reporting taps on the image as child clicks.
 */
package com.draretix.cocospace.work.task;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class TaskImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TaskImgAdapter(List<String> dataList) {
        super(R.layout.item_img_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The width left after a fixed 75 dp allowance is split three ways with integer division;
        // for a 1080 px screen and a dip2px result of 225, each side is (1080 - 225) / 3 = 285 px.
        int width = (WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 75)) / 3;
        layoutParams.width = layoutParams.height = width;
        imageView.setLayoutParams(layoutParams);
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item), imageView);
        // Marks the image as a child click target so the owner's item-child click listener
        // receives taps with the row position.
        helper.addOnClickListener(R.id.imageView);
    }
}
