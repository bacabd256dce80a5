/*
 * Binds each activity to one row of item_activities_layout: cover image, name, date range,
 * address, and a join button styled by activityStatus. Taps on that button are handed to
 * ActivitiesFragment through the child-click listener registered here.
 */
package com.draretix.cocospace.activities;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<ActivitiesEntity, BaseViewHolder> {

    public ActivitiesAdapter(List<ActivitiesEntity> data) {
        super(R.layout.item_activities_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesEntity item) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.mainUrl), (ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.titleTv, item.name);
        String startDay = TimeUtils.getInstance().time2DataDay1(item.startDate);
        String endDay = TimeUtils.getInstance().time2DataDay1(item.endDate);
        // The start and end days are joined with a hyphen, and the combined text fills the single
        // placeholder in the act_date string.
        helper.setText(R.id.timeTv, String.format(mContext.getString(R.string.act_date), startDay + "-" +  endDay));
        helper.setText(R.id.addressTv, item.address);
        // Only statuses 0, 1 and 2 restyle the button, so any other value keeps whatever text and
        // background the recycled row last had.
        if (item.activityStatus == 0) {
            helper.setText(R.id.joinBtn, R.string.sign_up_now);
            helper.setBackgroundRes(R.id.joinBtn, R.drawable.button_bg_normal);
        }
        else if (item.activityStatus == 1) {
            helper.setText(R.id.joinBtn, R.string.acting);
            helper.setBackgroundRes(R.id.joinBtn, R.drawable.button_bg_gray);
        }
        else if (item.activityStatus == 2) {
            helper.setText(R.id.joinBtn, R.string.has_ended);
            helper.setBackgroundRes(R.id.joinBtn, R.drawable.button_bg_gray);
        }

        // Registering the button sends its taps to the fragment's item-child listener rather than
        // to the row click listener.
        helper.addOnClickListener(R.id.joinBtn);
    }
}
