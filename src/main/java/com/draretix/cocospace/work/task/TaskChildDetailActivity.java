/*
 * Shows one child task's details, loaded through TaskPresenter using the "taskId" extra. The
 * task's creator can toggle its finished state or change its reminder. Each successful change sets
 * isSend; leaving the screen then returns the current TaskEntity as "taskEntity" with RESULT_OK.
 * With no change, back navigation falls through to the base class. Both click handlers and the
 * reminder save read tempEntity, so they depend on setTaskDetail having run first.
 */
package com.draretix.cocospace.work.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;
import com.draretix.cocospace.work.task.service.TaskContract;
import com.draretix.cocospace.work.RemindActivity;
import com.draretix.cocospace.work.task.service.TaskModel;
import com.draretix.cocospace.work.task.service.TaskPresenter;

import java.text.MessageFormat;
import java.util.List;

public class TaskChildDetailActivity extends CocoBaseActivity implements TaskContract.TaskView, View.OnClickListener {

    ImageView checkboxIv;//完成状态
    TextView titleTv;//标题
    TextView endTimeTv;//截止日期
    TextView statusTv;//状态
    TextView executorsTv;//执行人
    TextView remindTv;//提醒
    TextView completeCountTv;//完成人
    private TaskPresenter taskPresenter;

    /**
     * The last entity delivered to setTaskDetail. It is null until the first load and is changed
     * in place when the finished flag is toggled.
     */
    private TaskEntity tempEntity;
    /**
     * Becomes true once any change has been saved to the server. It decides whether leaving the
     * screen returns a result.
     */
    private boolean isSend = false;

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.child_task_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_task_child_detail_layout;
    }

    @Override
    protected void initPresenter() {
        taskPresenter = new TaskPresenter(this);
    }

    @Override
    protected void initView() {
        String taskId = getIntent().getStringExtra("taskId");
        // The request is sent here; its result arrives through setTaskDetail.
        taskPresenter.getTaskDetail(taskId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setTaskDetail(TaskEntity taskEntity) {
        this.tempEntity = taskEntity;
        titleTv.setText(taskEntity.title);
        if (taskEntity.finishFlag == 1) {
            checkboxIv.setImageResource(R.mipmap.icon_cb_selected);
        } else {
            checkboxIv.setImageResource(R.mipmap.icon_cb_normal);
        }
        // A taskDate of 0 means no deadline. Otherwise the text joins date, weekday and time with
        // spaces, each formatted by TimeUtils.
        if (taskEntity.taskDate == 0) {
            endTimeTv.setText(R.string.no_end_time);
        } else {
            String date = TimeUtils.getInstance().getShowDate(taskEntity.taskDate);
            String time = TimeUtils.getInstance().time2Minute(taskEntity.taskDate);
            String week = TimeUtils.getInstance().dateToWeek(this, taskEntity.taskDate);
            endTimeTv.setText(date + " " + week+ " " + time);
        }
        // The default also covers warnType values outside 1 to 3, which show the "no remind" text.
        String remindMsgStr = getString(R.string.no_remind);
        switch (taskEntity.warnType) {
            case 0:
                remindMsgStr = getString(R.string.no_remind);
                break;
            case 1:
                remindMsgStr = getString(R.string.minutes_in_advance_15);
                break;
            case 2:
                remindMsgStr = getString(R.string.hour_in_advance_1);
                break;
            case 3:
                remindMsgStr = getString(R.string.day_in_advance_1);
                break;
        }
        remindTv.setText(remindMsgStr);
        // Counts members whose progress is exactly 100. For example, progress values 100, 40 and
        // 100 give a completeCount of 2.
        int completeCount = 0;
        for (int i = 0; i < taskEntity.membersList.size(); i++) {
            if (taskEntity.membersList.get(i).progress == 100) {
                completeCount++;
            }
        }
        if (TextUtils.isEmpty(taskEntity.memberNames)) {
            completeCountTv.setVisibility(View.GONE);
            executorsTv.setText(R.string.no_executor);
        } else {
            executorsTv.setText(taskEntity.memberNames);
            if (completeCount == 0) {
                completeCountTv.setText(R.string.no_one_to_complete);
            } else {
                // complete_count is a MessageFormat pattern that receives completeCount as
                // argument 0.
                completeCountTv.setText(MessageFormat.format(getString(R.string.complete_count), completeCount));
            }
        }

        // The status label appears only when status is 2 and the task has member names.
        if (taskEntity.status == 2 && (!TextUtils.isEmpty(taskEntity.memberNames))) {
            statusTv.setVisibility(View.VISIBLE);
        } else {
            statusTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkboxIv:
                // Only the creator (uid matched ignoring case) can toggle the task; for anyone
                // else the tap does nothing.
                if (tempEntity.creator.equalsIgnoreCase(Token.getUid())) {
                    TaskModel.getInstance().updateTotalProgress(tempEntity.taskId, 2, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            // The flag is flipped locally instead of refetching: 1 becomes 0 and
                            // any other value becomes 1. The views are then redrawn from
                            // tempEntity.
                            tempEntity.finishFlag = tempEntity.finishFlag == 1 ? 0 : 1;
                            setTaskDetail(tempEntity);
                            isSend = true;
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                }
                break;
            case R.id.remindLayout:
                // Only the creator can open the reminder picker. Request code 102 ties its result
                // back to onActivityResult.
                if (tempEntity.creator.equalsIgnoreCase(Token.getUid())) {
                    Intent intent = new Intent(this, RemindActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 102);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // If the picker's result has no "remindType", 3 is used.
            int remindType = data.getIntExtra("remindType", 3);
            // The whole task is resent with every other argument taken from tempEntity. The save
            // therefore keeps the title, members, date and images as they were last loaded.
            TaskModel.getInstance().addOrUpdateTask(tempEntity.taskId, tempEntity.title, tempEntity.members, tempEntity.taskDate, "", remindType, tempEntity.mainId, 1, tempEntity.imgs, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    isSend = true;
                    // After a successful save the detail is refetched to show the new reminder.
                    // On failure only the server message is shown.
                    taskPresenter.getTaskDetail(tempEntity.taskId);
                } else {
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        }
    }


    @Override
    protected void backListener(int type) {
        if (isSend) {
            Intent intent = new Intent();
            intent.putExtra("taskEntity", tempEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.backListener(type);
        }
    }

    /**
     * This and the following view callbacks have empty bodies; this screen uses only the detail
     * result.
     */
    @Override
    public void setTaskFinishList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void setTaskAgencyList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void refresh() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through backListener so that a result is returned when changes
        // were saved. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setExcutor(List<BasicUserInfo> list) {

    }


    @Override
    public void exit() {

    }


    @Override
    public void setArrangeUserList(List<CreatorUserEntity> result) {

    }

}
