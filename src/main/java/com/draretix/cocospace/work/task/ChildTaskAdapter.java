/*
 * Renders a list of TaskEntity rows using the layout chosen by each item's itemType. Only type 1
 * rows get data bound; type 2 rows show their layout unchanged. Taps on the close, more and status
 * icons reach the host through the adapter's child-click listener.
 */
package com.draretix.cocospace.work.task;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;

import java.util.List;

public class ChildTaskAdapter extends BaseMultiItemQuickAdapter<TaskEntity, BaseViewHolder> {

    public ChildTaskAdapter(List<TaskEntity> data) {
        super(data);
        // 1: child task item, 2: "add child task" item
        addItemType(1, R.layout.item_child_task_layout);
        addItemType(2, R.layout.item_add_child_task_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {
        if (item.itemType == 1) {
            // Registering these three ids is what lets the host's child-click listener receive
            // taps on the icons.
            helper.addOnClickListener(R.id.closeIv, R.id.moreIv, R.id.statusIv);
            helper.setText(R.id.titleTv, item.title);
            // The close and more icons are visible only when the task's creator equals the current
            // uid, ignoring case.
            helper.setGone(R.id.closeIv, item.creator.equalsIgnoreCase(Token.getUid()));
            helper.setGone(R.id.moreIv, item.creator.equalsIgnoreCase(Token.getUid()));
            // finishFlag 1 marks a finished child, shown with a gray title and a checked box. Any
            // other value gives a black title and an empty box.
            helper.setTextColor(R.id.titleTv, item.finishFlag == 1 ? ContextCompat.getColor(mContext, R.color.color999) : ContextCompat.getColor(mContext, R.color.black));
            helper.setImageResource(R.id.statusIv, item.finishFlag == 1 ? R.mipmap.icon_cb_selected : R.mipmap.icon_cb_normal);
        }
    }
}
