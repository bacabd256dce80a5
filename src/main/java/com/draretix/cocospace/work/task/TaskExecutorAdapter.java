/*
 * Renders each task member as a row with name, avatar, completion status and read status.
 * Completion counts only at progress exactly 100, and both status texts turn the lighter color999
 * once done or read.
 */
package com.draretix.cocospace.work.task;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class TaskExecutorAdapter extends BaseQuickAdapter<TaskEntity.TaskUser, BaseViewHolder> {

    public TaskExecutorAdapter(List<TaskEntity.TaskUser> dataList) {
        super(R.layout.item_task_executor_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity.TaskUser item) {
        // Progress 100 shows completed, and any other value, such as 99, shows uncompleted.
        // readFlag 0 shows the unread text in parentheses and any other value shows is_read, while
        // only readFlag 1 selects color999; every other value uses color555.
        helper.setText(R.id.nameTv, item.name)
                .setText(R.id.finishStatusTv, item.progress == 100 ? mContext.getString(R.string.completed) : mContext.getString(R.string.uncompleted))
                .setText(R.id.readTv, item.readFlag == 0 ? "(" + mContext.getString(R.string.unread) + ")" : mContext.getString(R.string.is_read))
                .setTextColor(R.id.readTv, item.readFlag == 1 ? ContextCompat.getColor(mContext, R.color.color999) : ContextCompat.getColor(mContext, R.color.color555))
                .setTextColor(R.id.finishStatusTv, item.progress == 100 ? ContextCompat.getColor(mContext, R.color.color999) : ContextCompat.getColor(mContext, R.color.color555));
        GlideUtil.getInstance().setHeader(mContext,
                (ImageView) helper.getView(R.id.avatarIv),
                (CircleTextImageView) helper.getView(R.id.circleTvImg),
                item.name, item.headPortraitUrl);
    }
}
