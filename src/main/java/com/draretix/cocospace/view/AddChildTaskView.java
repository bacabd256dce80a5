/*
 * Shows a bottom sheet for writing a child task under a given main task, or for editing an
 * existing one, and saves it through TaskModel. When editing, setData fills in the content,
 * executors, end date and reminder from a TaskEntity. Executors, end date and reminder each have
 * an empty icon and a filled label, and the view switches between the two as the user picks or
 * clears a value. Executor and reminder choices come back through callbacks the caller supplies,
 * and the end date comes from a date dialog. After a successful save every field resets and the
 * owner is notified, and the sheet closes only when an entity was being edited.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draretix.cocospace.R;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.service.TaskModel;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AddChildTaskView extends BottomPopupView {
    private Context context;
    private FragmentManager fragmentManager;
    private IChooseExecutor iChooseExecutor;
    private IRemindLisenter iRemindLisenter;
    private IAddBack iAddBack;
    /**
     * End time, in the same unit TimeUtils and TaskEntity.taskDate use. 0 means no end date, and 0
     * is what gets sent in that case.
     */
    private long selectedDate;
    /**
     * Reminder code sent with the task. 0 means no reminder, and setData maps 1 to 3 onto the
     * 15-minute, 1-hour and 1-day labels.
     */
    private int remindType = 0;
    /**
     * Decides whether a successful save closes the sheet. The constructor clears it and setData
     * sets it only when an entity is given, so the sheet stays open after a new task for further
     * entries.
     */
    private boolean dismiss = true;

    private String mainId;

    TextView executorsTv;

    ImageView executorIv;

    ImageView endTimeIv;

    ImageView remindIv;

    EditText contentEt;

    LinearLayout executorsLayout;

    LinearLayout endTimeLayout;

    LinearLayout remindLayout;

    TextView remindTv;

    TextView endTimeTv;

    /**
     * Chosen executors. Null or empty means none, and only each user's uid is sent.
     */
    List<TaskEntity.TaskUser> executorList;

    /**
     * Null unless an entity was passed. In that case it carries the entity's id into
     * addOrUpdateTask.
     */
    private String taskId;

    private TaskEntity taskEntity;

    public AddChildTaskView(String mainId, TaskEntity entity, Context context, FragmentManager fragmentManager,
                            IChooseExecutor iChooseExecutor, IRemindLisenter iRemindLisenter, IAddBack iAddBack) {
        super(context);
        this.mainId = mainId;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.iChooseExecutor = iChooseExecutor;
        this.iRemindLisenter = iRemindLisenter;
        this.iAddBack = iAddBack;
        taskEntity = entity;
        dismiss = false;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_child_task_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must run first, because the view fields stay null until ButterKnife fills them
        // and setData and every listener below use them.
        ButterKnife.bind(this);
        setData();
        // Tapping the filled executor label clears the selection and brings back the empty icon.
        executorsLayout.setOnClickListener(view -> {
            executorList = null;
            executorIv.setVisibility(View.VISIBLE);
            executorsLayout.setVisibility(View.GONE);
        });
        executorIv.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(contentEt);
            // The caller opens its own picker and answers through this IExecutor. A null or empty
            // answer leaves the icon showing.
            iChooseExecutor.onResult(executorList -> {
                this.executorList = executorList;
                if (executorList != null && executorList.size() > 0) {
                    executorsTv.setText(MessageFormat.format(context.getString(R.string.choosed_user), executorList.size()));
                    executorIv.setVisibility(View.GONE);
                    executorsLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.showSoftInput(contentEt);
                } else {
                    executorIv.setVisibility(View.VISIBLE);
                    executorsLayout.setVisibility(View.GONE);
                }
            });
        });

        // Tapping the shown end date removes it, so the save request then carries 0.
        endTimeLayout.setOnClickListener(view -> {
            endTimeIv.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.GONE);
            selectedDate = 0;
        });

        remindIv.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(contentEt);
            // The chooser reports both the numeric code to store and the text to display.
            iRemindLisenter.onResult((remindType, selected) -> {
                remindIv.setVisibility(View.GONE);
                remindLayout.setVisibility(View.VISIBLE);
                remindTv.setText(selected);
                this.remindType = remindType;
            });
        });
        remindLayout.setOnClickListener(view -> {
            remindType = 0;
            remindLayout.setVisibility(View.GONE);
            remindIv.setVisibility(View.VISIBLE);
        });

        endTimeIv.setOnClickListener(view -> {
            showEndTimeDialog();
        });

        // Sends the task. Empty content is rejected with a toast before any request is made.
        findViewById(R.id.sendIv).setOnClickListener(view -> {
            String content = contentEt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.input_content));
                return;
            }
            // Builds a comma-separated uid list and skips blank uids. For example, uids "a", ""
            // and "b" give "a,b", and no executors give "".
            String members = "";
            if (executorList != null && executorList.size() > 0) {
                int size = executorList.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(executorList.get(i).uid)) {
                        if (TextUtils.isEmpty(members)) {
                            members = executorList.get(i).uid;
                        } else {
                            members = members + "," + executorList.get(i).uid;
                        }
                    }
                }
            }
            TaskModel.getInstance().addOrUpdateTask(taskId, content, members,
                    selectedDate, "", remindType, mainId,
                    1, null,
                    (code, msg) -> {
                        // On success the owner is told first, then every input and icon/label pair
                        // returns to its empty state so the next task starts clean. On failure the
                        // server message is shown and the inputs are kept.
                        if (code == HttpResponseCode.success) {
                            iAddBack.onResult();
                            executorList = null;
                            contentEt.setText("");
                            executorsLayout.setVisibility(View.GONE);
                            executorIv.setVisibility(View.VISIBLE);
                            remindLayout.setVisibility(View.GONE);
                            remindIv.setVisibility(View.VISIBLE);
                            endTimeIv.setVisibility(View.VISIBLE);
                            endTimeLayout.setVisibility(View.GONE);
                            remindType = 0;
                            selectedDate = 0;
                            // Both branches show the same success toast, and only an edit also
                            // closes the sheet.
                            if (dismiss) {
                                dismiss();
                                CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.success));
                            } else {
                                CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.success));
                            }
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });

        });

    }


    /**
     * Opens the date dialog seeded with the current selectedDate. The keyboard is hidden while the
     * dialog is open and shown again when a date is picked or the dialog is dismissed.
     */
    private void showEndTimeDialog() {
        KeyboardUtils.hideSoftInput(contentEt);
        CocoDialogUtils.getInstance().showAddChildTaskChooseDateDialog(context, false, selectedDate,
                fragmentManager, selectedTime -> {
                    endTimeIv.setVisibility(View.GONE);
                    selectedDate = selectedTime;
                    endTimeLayout.setVisibility(View.VISIBLE);
                    String ymd = TimeUtils.getInstance().getShowDate(selectedTime);
                    String week = TimeUtils.getInstance().dateToWeek(context, selectedTime);
                    String time = TimeUtils.getInstance().time2Minute(selectedTime);
                    // When the time part formats as 00:00, only the date and weekday are shown, so
                    // a date-only choice reads without a time.
                    if (!TextUtils.equals(time, "00:00")) {
                        endTimeTv.setText(ymd + " " + week + " " + time);
                    } else {
                        endTimeTv.setText(ymd + " " + week);
                    }
                    com.blankj.utilcode.util.KeyboardUtils.showSoftInput(contentEt);
                }, new CocoDialogUtils.IPopuCallBack() {
                    @Override
                    public void onDismiss() {
                        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(contentEt);
                    }

                    @Override
                    public void onshow() {

                    }
                });

    }

    /**
     * Fills the inputs from taskEntity. With no entity nothing changes, and the layout's default
     * visibilities stay as they are.
     */
    private void setData() {
        if (taskEntity != null) {
            dismiss = true;
            taskId = taskEntity.taskId;
            selectedDate = taskEntity.taskDate;
            contentEt.setText(taskEntity.title);
            contentEt.requestFocus();
            // Places the cursor after the existing title.
            contentEt.setSelection(taskEntity.title.length());

            executorList = new ArrayList<>();
            // members is a comma-separated uid string, the same form the send handler builds. Each
            // piece becomes a TaskUser with only uid set, so "a,b" yields two users and "a" yields
            // one.
            if (!TextUtils.isEmpty(taskEntity.members)) {
                if (taskEntity.members.indexOf(",") > -1) {
                    String[] members = taskEntity.members.split(",");
                    for (int i = 0; i < members.length; i++) {
                        TaskEntity.TaskUser taskUser = new TaskEntity.TaskUser();
                        taskUser.uid = members[i];
                        executorList.add(taskUser);
                    }
                } else {
                    TaskEntity.TaskUser taskUser = new TaskEntity.TaskUser();
                    taskUser.uid = taskEntity.members;
                    executorList.add(taskUser);
                }

                executorIv.setVisibility(View.GONE);
                executorsLayout.setVisibility(View.VISIBLE);
            } else {
                executorIv.setVisibility(View.VISIBLE);
                executorsLayout.setVisibility(View.GONE);
            }
            // Set even for an empty list, so the count reads 0 while the label is hidden.
            executorsTv.setText(MessageFormat.format(context.getString(R.string.choosed_user), executorList.size()));

            if (selectedDate != 0) {
                String ymd = TimeUtils.getInstance().getShowDate(selectedDate);
                String week = TimeUtils.getInstance().dateToWeek(context, selectedDate);
                String time = TimeUtils.getInstance().time2Minute(selectedDate);
                if (!TextUtils.equals(time, "00:00")) {
                    endTimeTv.setText(ymd + " " + week + " " + time);
                } else {
                    endTimeTv.setText(ymd + " " + week);
                }
                endTimeLayout.setVisibility(View.VISIBLE);
                endTimeIv.setVisibility(View.GONE);
            } else {
                endTimeLayout.setVisibility(View.GONE);
                endTimeIv.setVisibility(View.VISIBLE);
            }

            remindType = taskEntity.warnType;
            // Any nonzero code shows the reminder label. Codes outside 1 to 3 keep the unremind
            // text set below.
            if (remindType != 0) {
                remindIv.setVisibility(View.GONE);
                remindLayout.setVisibility(View.VISIBLE);
            } else {
                remindIv.setVisibility(View.VISIBLE);
                remindLayout.setVisibility(View.GONE);
            }

            String remindStr = context.getString(R.string.unremind);
            switch (taskEntity.warnType) {
                case 0:
                    remindStr = context.getString(R.string.unremind);
                    break;
                case 1:
                    remindStr = context.getString(R.string.minutes_in_advance_15);
                    break;
                case 2:
                    remindStr = context.getString(R.string.hour_in_advance_1);
                    break;
                case 3:
                    remindStr = context.getString(R.string.day_in_advance_1);
                    break;
            }

            remindTv.setText(remindStr);
        }

    }

    /**
     * Supplied by the owner to show an executor picker. The picker reports its choice back through
     * the given IExecutor.
     */
    public interface IChooseExecutor {
        void onResult(IExecutor iExecutor);
    }

    /**
     * Supplied by the owner to show a reminder picker, which answers through the given IRemind.
     */
    public interface IRemindLisenter {
        void onResult(IRemind iRemind);
    }


    public interface IRemind {
        void onResult(int remindType, String selected);
    }


    public interface IExecutor {
        void onResult(List<TaskEntity.TaskUser> executor);
    }

    /**
     * Called after each successful save so the owner can refresh.
     */
    public interface IAddBack {
        void onResult();
    }

}
