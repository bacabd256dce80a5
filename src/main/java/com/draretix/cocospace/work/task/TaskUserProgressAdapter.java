/*
 * Binds one member's progress row: a label, a progress bar, a percent text and an update control
 * that is visible only on the current user's row when its showUpdate flag is set.
 */
package com.draretix.cocospace.work.task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;

import java.text.MessageFormat;
import java.util.List;

public class TaskUserProgressAdapter extends BaseQuickAdapter<TaskEntity.TaskUser, BaseViewHolder> {

    public TaskUserProgressAdapter(List<TaskEntity.TaskUser> data) {
        super(R.layout.item_task_user_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity.TaskUser item) {
        // Makes the update control a child click target, delivered to the listener set with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.updateProgressLayout);
        // The logged-in user's row is matched by uid, ignoring case, and gets the fixed "my
        // progress" label instead of the member's name.
        if (item.excutor.equalsIgnoreCase(Token.getUid())) {
            helper.setText(R.id.nameTv, R.string.my_progress);
            if (item.showUpdate) {
                // With setGone, true makes the view visible and false sets it to GONE.
                helper.setGone(R.id.updateProgressLayout, true);
            } else {
                helper.setGone(R.id.updateProgressLayout, false);
            }
        } else {
            helper.setText(R.id.nameTv, MessageFormat.format(mContext.getString(R.string.user_progress), item.name));
            helper.setGone(R.id.updateProgressLayout, false);
        }
        helper.setProgress(R.id.progressBar, item.progress);
        // Example: progress 75 is passed to the bar and shown as "75%".
        helper.setText(R.id.progressTv, item.progress + "%");
    }
}
