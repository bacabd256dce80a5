/*
 * Binds each RecordEntity into item_record_layout for a BaseQuickAdapter list. Each row shows the
 * title, the address, the image from NetAddress's URL loaded through GlideUtil, a formatted start
 * time and a status badge.
 */
package com.draretix.cocospace.record;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {

    public RecordAdapter(List<RecordEntity> data) {
        super(R.layout.item_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_address, item.activitiesAddress);
        ImageView img = helper.getView(R.id.iv_activity_img);
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.imgUrl), img);
        // A new formatter per bind means no SimpleDateFormat instance is shared. startTime is read
        // as epoch milliseconds in the device's zone, so 0 on a UTC device shows 1970-01-01 00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String time = simpleDateFormat.format(new Date(item.startTime));
        helper.setText(R.id.tv_start_time, time);
        // Only 1 gives the normal badge. 0 and any other value get the gray ended badge.
        if (item.isApply == 1) {
            helper.setBackgroundRes(R.id.statusTv, R.drawable.button_bg_normal);
            helper.setText(R.id.statusTv, R.string.enrolment);
        } else {
            helper.setBackgroundRes(R.id.statusTv, R.drawable.button_bg_gray);
            helper.setText(R.id.statusTv, R.string.has_ended);
        }
    }
}
