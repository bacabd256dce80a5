/*
 * Binds each EventEntity to a row showing its formatted date and text, plus an edit control whose
 * visibility follows one shared edit flag.
 */
package com.draretix.cocospace.expo.bigevents;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

/**
 * @Description: 重大事件列表
 */

public class EventListAdapter extends BaseQuickAdapter<EventEntity, BaseViewHolder> {

	private boolean edit;

	public EventListAdapter(List<EventEntity> data) {
		super(R.layout.item_event_list_layout, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, EventEntity entity) {
		helper.setText(R.id.timeTv, TimeUtils.getInstance().time2DataDay(entity.eventDate));
		helper.setText(R.id.contentTv, entity.content);
		// The control shows only while edit is true; its taps go to the activity's item-child
		// click listener.
		helper.setGone(R.id.editView, edit);
		helper.addOnClickListener(R.id.editView);
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
		// Every row rebinds, so rows already on screen pick up the new flag.
		notifyDataSetChanged();
	}
}
