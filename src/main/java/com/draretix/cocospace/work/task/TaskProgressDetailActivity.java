/*
 * Shows a task's overall progress and each member's progress, and lets the current user post a new
 * progress value. initView reads the TaskEntity extra and shows its total, and initData builds the
 * member rows with the current user first. A child click on a row opens the seek-bar dialog, whose
 * callback sends the update, fetches the task detail again and rebuilds the rows. Picking users
 * from that dialog goes through ChooseTaskUserActivity with request code 103, and onActivityResult
 * hands the selection back through the stored IChoose callback. After a successful update, back
 * finishes with RESULT_OK instead of the default back handling.
 */
package com.draretix.cocospace.work.task;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.view.SeekBarView;
import com.draretix.cocospace.work.task.service.TaskModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskProgressDetailActivity extends CocoBaseActivity {
    RecyclerView recyclerView;
    TextView progressTv;
    TaskUserProgressAdapter taskUserProgressAdapter;

    /**
     * Set to true only after both the update and the detail refetch succeed, and never reset to
     * false; backListener checks it.
     */
    private boolean isSend = false;

    /**
     * 任务
     */
    private TaskEntity taskEntity;

    /**
     * Picker callback handed over by the dialog, kept so that onActivityResult can deliver the
     * users chosen in ChooseTaskUserActivity.
     */
    private SeekBarView.IChoose iChooseTaskUser;

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.progress_detial);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_task_progress_detail_layout;
    }

    @Override
    protected void initView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        // The task must be passed under the taskEntity extra, since it is used here without a null
        // check. Example: totalProgress 40 is shown as "40%".
        taskEntity = getIntent().getParcelableExtra("taskEntity");
        progressTv.setText(taskEntity.totalProgress + "%");
        // The adapter starts empty and initData fills it. initListener registers on this adapter,
        // so initView has to run before it.
        taskUserProgressAdapter = new TaskUserProgressAdapter(new ArrayList<>());
        initAdapter(recyclerView, taskUserProgressAdapter);
    }

    @Override
    protected void initListener() {
        // Fires for the child view registered in TaskUserProgressAdapter.convert, which is shown
        // only on the current user's row and only while the task's finishFlag is 0.
        taskUserProgressAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            TaskEntity.TaskUser taskUser = taskUserProgressAdapter.getData().get(position);
            if (taskUser != null) {
                // Opens the dialog at the member's current progress with a title built from their
                // name. The first lambda gets the chosen progress, note and users, and the second
                // runs when the user asks to pick users.
                CocoDialogUtils.getInstance().showUpdateSeekBarDialog(TaskProgressDetailActivity.this,
                        taskUser.progress,
                        MessageFormat.format(getString(R.string.update_user_progress), taskUser.name),
                        (progress, note, chooseTaskUserEntityList) -> {
                            // Joins the chosen uids with commas. A uid is appended only if it does
                            // not already occur in the list, so ["a","b","a"] gives "a,b". With
                            // no selection, "" is sent.
                            String uids = "";
                            if (chooseTaskUserEntityList != null && chooseTaskUserEntityList.size() > 0) {
                                for (int i = 0, len = chooseTaskUserEntityList.size(); i < len ; i++) {
                                    if (TextUtils.isEmpty(uids)) {
                                        uids = chooseTaskUserEntityList.get(i).uid;
                                    } else {
                                        if (("," + uids + ",").indexOf("," + chooseTaskUserEntityList.get(i).uid + ",") <= -1) {
                                            uids = uids + "," + chooseTaskUserEntityList.get(i).uid;
                                        }
                                    }
                                }
                            }
                            // Sends the update for the executor of row 0. initData puts the
                            // current user's entry there whenever a member matches Token.getUid().
                            TaskModel.getInstance().updateTaskProgress(taskUserProgressAdapter.getData().get(0).excutor,
                                    progress, taskEntity.taskId, note, uids, (code, message) -> {
                                        if (code == HttpResponseCode.success) {
                                            // The task is fetched again so that the total and the
                                            // member rows show the server's values. If either call
                                            // fails, the screen and isSend stay as they were.
                                            TaskModel.getInstance().getTaskDetail(taskEntity.taskId, (code1, message1, taskEntity1) -> {
                                                if (code1 == HttpResponseCode.success) {
                                                    // Replaces the task held by the activity, then
                                                    // rebuilds the rows from its membersList.
                                                    this.taskEntity = taskEntity1;
                                                    isSend = true;
                                                    progressTv.setText(this.taskEntity.totalProgress + "%");
                                                    initData();
                                                }
                                            });
                                        }
                                    });
                        }, iChooseTaskUser -> {

                            // Stores the picker callback before leaving, so onActivityResult can
                            // call it when request 103 returns.
                            this.iChooseTaskUser = iChooseTaskUser;
                            Intent intent = new Intent(this, ChooseTaskUserActivity.class);
                            // All task members are offered as choices. The cast needs membersList
                            // to be an ArrayList at run time.
                            intent.putParcelableArrayListExtra("allList",
                                    (ArrayList<? extends Parcelable>) (taskEntity.membersList));
                            startActivityForResult(intent, 103);
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request 103 is handled, and a missing selectedList is
        // ignored. A cancelled pick makes no call back to the dialog.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            List<TaskEntity.TaskUser> list = data.getParcelableArrayListExtra("selectedList");
            if (list != null) {
                iChooseTaskUser.onResult(list);
            }
        }
    }

    @Override
    protected void backListener(int type) {
        // After a successful update, the toolbar back and the hardware back key both finish with
        // an empty RESULT_OK intent. Otherwise the base class handles back.
        if (isSend) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.backListener(type);
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {

        // Hardware back is routed through backListener with type 2 and the event is consumed, so
        // isSend applies here too.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    @Override
    protected void initData() {
        super.initData();
        List<TaskEntity.TaskUser> list = new ArrayList<>();
        // Each showUpdate is cleared first. It is then set only on entries whose excutor matches
        // the uid (ignoring case), and only while finishFlag is 0. Matching entries are inserted
        // at the front. Example: members [A, Me, C] become [Me, A, C]. If several entries match,
        // the last one ends up first.
        for (int i = 0, len = taskEntity.membersList.size(); i < len; i++) {
            taskEntity.membersList.get(i).showUpdate = false;
            if (taskEntity.membersList.get(i).excutor.equalsIgnoreCase(Token.getUid())) {
                if (taskEntity.finishFlag == 0) {
                    taskEntity.membersList.get(i).showUpdate = true;
                }
                list.add(0, taskEntity.membersList.get(i));
            } else {
                list.add(taskEntity.membersList.get(i));
            }
        }
        taskUserProgressAdapter.setNewData(list);
    }
}
