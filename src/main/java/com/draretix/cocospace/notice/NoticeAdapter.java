/*
 * Binds each NoticeEntity to one row of item_notice_layout for a RecyclerView list. convert sets
 * the title and profile text and styles the row by its read state. It also fills two time fields
 * from createDate through TimeUtils. The short field shows the time of day for notices from today
 * and the date for older ones. The long field combines date, weekday and time.
 */
package com.draretix.cocospace.notice;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {


    /**
     * The list passed in becomes the adapter's data. NoticeListActivity starts it with an empty
     * list, then replaces or appends pages.
     */
    public NoticeAdapter(List<NoticeEntity> data) {
        super(R.layout.item_notice_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEntity item) {
        helper.setText(R.id.titleTv, item.title);//标题
        helper.setText(R.id.contentTv, item.profile);//内容
        // Any readFlag other than 1, not just 0, falls through to the bold black unread style. In
        // the read branch, detailTimeTv and contentTv get a lighter grey than titleTv and
        // checkDetailTv.
        if (item.readFlag == 1) {//0:代表未读，1:代表已读
            helper.setTextColor(R.id.detailTimeTv, ContextCompat.getColor(mContext, R.color.color999));
            helper.setTextColor(R.id.contentTv, ContextCompat.getColor(mContext, R.color.color999));
            helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.color777777));
            helper.setTextColor(R.id.checkDetailTv, ContextCompat.getColor(mContext, R.color.color777777));

            ((TextView) helper.getView(R.id.titleTv)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) helper.getView(R.id.checkDetailTv)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            helper.setTextColor(R.id.detailTimeTv, ContextCompat.getColor(mContext, R.color.color777777));
            helper.setTextColor(R.id.contentTv, ContextCompat.getColor(mContext, R.color.color777777));
            helper.setTextColor(R.id.titleTv, ContextCompat.getColor(mContext, R.color.black));
            helper.setTextColor(R.id.checkDetailTv, ContextCompat.getColor(mContext, R.color.black));

            ((TextView) helper.getView(R.id.titleTv)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) helper.getView(R.id.checkDetailTv)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //创建时间
        String year = TimeUtils.getInstance().time2DataDay(item.createDate);
        // Compares the formatted day of createDate with today's formatted date, so the choice
        // holds only while both strings come from the same TimeUtils format.
        if (year.equalsIgnoreCase(TimeUtils.getInstance().getNowDate())) {
            //当天的消息时间栏只显示时分
            helper.setText(R.id.timeTv, TimeUtils.getInstance().time2Minute(item.createDate));
        } else {
            //非当天的消息时间栏显示日期
            helper.setText(R.id.timeTv, year);
        }
        helper.setText(R.id.detailTimeTv, mContext.getString(R.string.time) + "：" + year + " " + TimeUtils.getInstance().dateToWeek(mContext, item.createDate) + " " + TimeUtils.getInstance().time2Minute(item.createDate));
    }
}
