/*
 * Shows a flat list of calendar entries as date headers, each followed by its schedule rows, using
 * the multi-item quick adapter. The itemType of each entry picks its layout. convert then fills a
 * header with a formatted date and weekday, highlighted when it equals today's date string, or
 * fills a row with times, icons and a title. Rows look at their neighbours in getData() to decide
 * whether the connector views above and below them show. The list must therefore already have each
 * header ahead of its rows, as the list built by WorkModel.analysisData does.
 */
package com.draretix.cocospace.work.schedule;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.work.CalendarEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class ScheduleAdapter extends BaseMultiItemQuickAdapter<CalendarEntity, BaseViewHolder> {


    /**
     * Layouts are registered only for types 1 and 2, and convert returns without binding anything
     * for any other itemType.
     */
    public ScheduleAdapter(List<CalendarEntity> data) {
        super(data);

        // 2 = date header, 1 = schedule item
        addItemType(2, R.layout.item_classify_header_layout);
        addItemType(1, R.layout.item_schedule_layout);
    }


    /**
     * Passes the header type 2 to FullSpanUtil here and again as each holder attaches, so header
     * rows can span the full width of a multi-column layout.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarEntity item) {

        // Today's date string is compared case-insensitively with item.ym below, so both must use
        // the same format for the today styling to apply.
        String nowTime = TimeUtils.getInstance().getNowDate();
        switch (item.itemType) {
            case 2:
                // Header text comes from ym alone: the weekday name, plus a month-and-day string
                // made by turning ym into a timestamp and formatting it back.
                String dateToWeek = TimeUtils.getInstance().dateToWeek(mContext, item.ym);
                long l = TimeUtils.getInstance().date2TimeStamp(item.ym);
                String monthAndDay = TimeUtils.getInstance().getShowDate(l);
                TextPaint paint = ((TextView) helper.getView(R.id.timeTv)).getPaint();
                // Colour and fake-bold are set in both branches because holders are recycled;
                // without the reset, a reused header could stay bold or accent-coloured.
                if (item.ym.equalsIgnoreCase(nowTime)) {
                    helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.colorAccent));
                    helper.setText(R.id.timeTv, mContext.getString(R.string.today) + " " + monthAndDay + " " + dateToWeek);
                    paint.setFakeBoldText(true);
                } else {
                    helper.setTextColor(R.id.timeTv, ContextCompat.getColor(mContext, R.color.color999));
                    helper.setText(R.id.timeTv, monthAndDay + " " + dateToWeek);
                    paint.setFakeBoldText(false);
                }

                break;
            case 1:

                // allD == 1 marks an all-day entry, which shows the all-day text and hides the
                // end-time view; any other value shows the start time through time2Minute.
                if (item.allD ==1) {
                    helper.setText(R.id.startTimeTv, R.string.all_day);
                    helper.setGone(R.id.endTimeTv, false);
                    // The all-day icon appears only for an entry dated today; otherwise the icon
                    // depends on whether creator matches the uid from Token.
                    if (nowTime.equalsIgnoreCase(item.ym)) {
                        helper.setImageResource(R.id.typeIv, R.mipmap.icon_all_day);
                    }else {
                        if (item.creator.equalsIgnoreCase(Token.getUid())) {
                            helper.setImageResource(R.id.typeIv, R.mipmap.icon_schedule_normal);
                        } else {
                            helper.setImageResource(R.id.typeIv, R.mipmap.icon_schedule_exctor);
                        }
                    }
                } else {
                    helper.setText(R.id.startTimeTv, TimeUtils.getInstance().time2Minute(item.startTime));
                    helper.setGone(R.id.endTimeTv, true);
                    if (item.creator.equalsIgnoreCase(Token.getUid())) {
                        helper.setImageResource(R.id.typeIv, R.mipmap.icon_schedule_normal);
                    } else {
                        helper.setImageResource(R.id.typeIv, R.mipmap.icon_schedule_exctor);
                    }
                }
                helper.setText(R.id.titleTv, item.title);
                // setGone shows the view when its flag is true, so the remind and repeat icons
                // appear only for a non-zero warnType or repeatType.
                helper.setGone(R.id.remindIv, item.warnType != 0);
                helper.setGone(R.id.repeatIv, item.repeatType != 0);
                // The end text is filled in even for all-day rows, whose end-time view was hidden
                // above.
                helper.setText(R.id.endTimeTv, TimeUtils.getInstance().time2Minute(item.endTime) + " " + mContext.getString(R.string.end));
                // Positions index getData() directly. The top connector hides for the row at
                // position 1 or right after a header, and the bottom one hides right before a
                // header. Example: [header, A, B, header, C] hides A's top, B's bottom and C's
                // top.
                int topPosition = helper.getAdapterPosition() - 1;
                int bottomPosition = helper.getAdapterPosition() + 1;

                if (topPosition == 0 || getData().get(topPosition).itemType == 2) {
                    helper.setVisible(R.id.topView, false);
                } else {
                    helper.setVisible(R.id.topView, true);
                }
                // The size check stops the last row from reading past the list, so that row keeps
                // its bottom connector. The top connector is made invisible and keeps its space,
                // while the bottom one is removed from layout.
                if (bottomPosition < getData().size() && getData().get(bottomPosition).itemType == 2) {
                    helper.setGone(R.id.bottomView, false);
                } else {
                    helper.setGone(R.id.bottomView, true);
                }
                break;
            default:
                return;
        }

    }

}
