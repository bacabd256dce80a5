/*
 * Shows the event list with three row kinds, chosen by each EventEntity's itemType. Type -1 is the
 * add row, type 0 is an event with its text and date, and type 1 is an accent-colored "view all"
 * row showing the total count.
 */
package com.draretix.cocospace.expo.bigevents;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.List;

public class EventAdapter extends BaseMultiItemQuickAdapter<EventEntity, BaseViewHolder> {

    public EventAdapter(List<EventEntity> data) {
        super(data);
        // These type values must match the cases handled in convert.
        addItemType(-1, R.layout.item_add_layout);
        addItemType(0, R.layout.item_event_layout);
        addItemType(1, R.layout.item_text_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEntity item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.contentTv, item.content);
                helper.setText(R.id.timeTv, TimeUtils.getInstance().time2DataDay(item.eventDate));
                break;
            case -1:
                helper.setText(R.id.descTv, R.string.add_event);
                break;
            case 1:
                // MessageFormat fills the event_all string's argument placeholders with count. For
                // example, {0} becomes 12 when count is 12.
                helper.setText(R.id.contentTv, MessageFormat.format(mContext.getString(R.string.event_all), item.count));
                helper.setTextColor(R.id.contentTv, ContextCompat.getColor(mContext, R.color.colorAccent));
                break;
            default:
                break;
        }
    }
}
