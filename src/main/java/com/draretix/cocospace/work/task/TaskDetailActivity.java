/*
 * Shows one task and lets the current user act on it. initData passes the "taskId" extra to the
 * TaskPresenter, whose reply arrives in setTaskDetail; that method stores the task in taskEntity
 * and fills the header, the user's own progress row, images, sub-tasks and activity list. Edits go
 * through the presenter, TaskModel or AgendaModel, and several paths end in another getTaskDetail
 * call, which replaces taskEntity with a fresh copy. Dialogs that need a picker store their result
 * callback in a field, launch an activity, and receive the pick in onActivityResult. EventBus
 * registration starts in initPresenter and ends in onDestroy.
 */
package com.draretix.cocospace.work.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.service.AgendaModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.AddChildTaskView;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.view.SeekBarView;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.RemindActivity;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;
import com.draretix.cocospace.work.task.service.TaskContract;
import com.draretix.cocospace.work.task.service.TaskModel;
import com.draretix.cocospace.work.task.service.TaskPresenter;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends CocoBaseActivity implements TaskContract.TaskView, View.OnClickListener {
    SmartRefreshLayout refreshLayout;
    NestedScrollView scrollView;
    RecyclerView recyclerView;
    RecyclerView imgRecyclerView;
    TextView statusTv;
    TextView titleTv;
    ImageView checkboxIv;
    TextView endTimeTv;
    TextView createUserTv;
    RecyclerView taskDynamicRecyclerView;
    LinearLayout taskDynamicLayout;
    private TaskPresenter taskPresenter;
    private TaskUserProgressAdapter adapter;
    private TaskImgAdapter taskImgAdapter;
    private TaskDynamicAdapter taskDynamicAdapter;
    /**
     * Latest task given to setTaskDetail: null until the first reply, and null again if a reply
     * carries no task.
     */
    private TaskEntity taskEntity;
    TextView completeCountTv;
    TextView executorsTv;
    TextView totalProgressTv;
    TextView remindTv;
    LinearLayout childTaskLayout;
    RecyclerView childTaskRecyclerView;
    private ChildTaskAdapter childTaskAdapter;
    /**
     * Header button captured in getRightIvResourceId; hidden in initData and shown by
     * setTaskDetail only when the current user created the task.
     */
    private ImageView rightIv;
    /**
     * Callbacks saved just before a picker is launched, so onActivityResult can return the pick to
     * the dialog that asked: request 103 uses iChooseTaskUser, 101 uses iExecutor and 102 uses
     * iRemind.
     */
    private SeekBarView.IChoose iChooseTaskUser;
    private AddChildTaskView.IExecutor iExecutor;
    private AddChildTaskView.IRemind iRemind;

    @Override
    protected void setTitle(TextView titleTextView) {
        titleTextView.setText(R.string.task_detail);
    }

    @Override
    protected void initPresenter() {
        // The presenter is given this activity as its view, so its replies come back through the
        // TaskView methods below.
        taskPresenter = new TaskPresenter(this);
        //请注意这里，register
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Refresh and load-more are off, so overscroll drag only makes the page bounce.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Nested scrolling is turned off on every list, so the lists move with the outer
        // NestedScrollView instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts empty; setTaskDetail fills it with at most one row, the current user's own entry.
        adapter = new TaskUserProgressAdapter(new ArrayList<>());
       // 设置条目动画
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //设置开始动画的条目
        adapter.setNotDoAnimationCount(1);
        //是否第一次加载才执行动画
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // Task images are laid out in a three-column grid.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3);
        imgRecyclerView.setLayoutManager(layoutManager);
        imgRecyclerView.setNestedScrollingEnabled(false);
        imgRecyclerView.requestFocus();
        imgRecyclerView.setFocusableInTouchMode(false);
        taskImgAdapter = new TaskImgAdapter(new ArrayList<>());
        imgRecyclerView.setAdapter(taskImgAdapter);
        taskDynamicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        taskDynamicRecyclerView.setNestedScrollingEnabled(false);
        taskDynamicRecyclerView.requestFocus();
        taskDynamicRecyclerView.setFocusableInTouchMode(false);
        taskDynamicAdapter = new TaskDynamicAdapter(new ArrayList<>());
        taskDynamicRecyclerView.setAdapter(taskDynamicAdapter);
        childTaskRecyclerView.setNestedScrollingEnabled(false);
        childTaskRecyclerView.requestFocus();
        childTaskRecyclerView.setFocusableInTouchMode(false);
        childTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        childTaskAdapter = new ChildTaskAdapter(new ArrayList<>());
        childTaskRecyclerView.setAdapter(childTaskAdapter);
    }

    @Override
    protected void initListener() {
        // Handles taps on a child view of the progress row: it opens a seek-bar dialog preset to
        // that user's progress, and confirming sends the new progress, note and selected members
        // to the presenter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskEntity.TaskUser item = adapter.getData().get(position);
            if (item != null) {
                CocoDialogUtils.getInstance().showUpdateSeekBarDialog(TaskDetailActivity.this, item.progress, MessageFormat.format(getString(R.string.update_user_progress), item.name),
                        (progress, content, selectedMembers) -> {
                            // Joins the selected uids with commas. A uid already present as an
                            // entry of the joined list is skipped, and an empty or null selection sends "".
                            String selectedUids = "";
                            if (selectedMembers != null && selectedMembers.size() > 0) {
                                int size = selectedMembers.size();
                                for (int i = 0; i < size; i++) {
                                    if (TextUtils.isEmpty(selectedUids)) {
                                        selectedUids = selectedMembers.get(i).uid;
                                    } else {
                                        // Worked case: uids a, b, a give "a", then ",a," does not
                                        // contain ",b," so "a,b", then ",a,b," contains ",a," so
                                        // the third is skipped and "a,b" is sent.
                                        if (!("," + selectedUids + ",").contains("," + selectedMembers.get(i).uid + ",")) {
                                            selectedUids += "," + selectedMembers.get(i).uid;
                                        }
                                    }
                                }
                            }
                            // Uses the executor of row 0, which setTaskDetail fills with the
                            // current user's entry.
                            taskPresenter.updateTaskProgress(TaskDetailActivity.this.adapter.getData().get(0).excutor, progress, taskEntity.taskId, content, selectedUids);
                        }, iChoose -> {
                            // The dialog's callback is kept so the member list returned under
                            // request 103 reaches it.
                            iChooseTaskUser = iChoose;
                            Intent intent = new Intent(TaskDetailActivity.this, ChooseTaskUserActivity.class);
                            intent.putParcelableArrayListExtra("allList", (ArrayList<? extends Parcelable>) taskEntity.membersList);
                            startActivityForResult(intent, 103);
                        });
            }
        });
        // Builds a full URL for every image, in grid order, so the viewer can page through all of
        // them starting at the tapped one.
        taskImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> data = taskImgAdapter.getData();
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                urls.add(NetAddress.getImageUrl(data.get(i)));
            }
            //大图浏览
            new XPopup.Builder(TaskDetailActivity.this)
                    .asImageViewer((ImageView) view, position, urls, (popupView, position1) -> {
                                // When the viewer moves to another picture, the matching grid cell
                                // becomes the source view. getChildAt counts attached child views,
                                // not adapter positions.
                                popupView.updateSrcView((ImageView) imgRecyclerView.getChildAt(position1).findViewById(R.id.imageView));
                            },
                            new XpopuImgLoader(TaskDetailActivity.this))
                    .isShowSaveButton(false)
                    .show();
        });
        // Child views of a sub-task row: moreIv opens the edit dialog for that row, closeIv asks
        // before deleting, and statusIv toggles its finished state.
        childTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskEntity item = adapter.getItem(position);
            if (item != null) {
                int id = view.getId();
                if (id == R.id.moreIv) {
                    showAddChildTaskDialog(item);
                } else if (id == R.id.closeIv) {
                    showDialog(getString(R.string.delet_child_task_tips), which -> {
                        switch (which) {
                            // Only choice 1 acts; any other value closes the dialog without a
                            // request.
                            case 1:
                                AgendaModel.getInstance().delTask(item.taskId, "2", (code, msg, bean) -> {
                                    if (code == HttpResponseCode.success) {
                                        // Removes the row at its current position, if it is still
                                        // listed; the list is not reloaded.
                                        int index = childTaskAdapter.getData().indexOf(item);
                                        // The index is -1 if the row is no longer in the list, for
                                        // example after a reload replaced the data, and then
                                        // nothing is removed.
                                        if (index >= 0) {
                                            childTaskAdapter.remove(index);
                                        }
                                    } else {
                                        CocoToastUtils.getInstance().showToastNormal(msg);
                                    }
                                });
                                break;
                        }

                    });
                } else if (id == R.id.statusIv) {
                    // Only the sub-task's creator can toggle it; other users' taps send nothing.
                    if (item.creator.equalsIgnoreCase(Token.getUid())) {
                        TaskModel.getInstance().updateTotalProgress(item.taskId, 2, (code, msg) -> {
                            if (code == HttpResponseCode.success) {
                                // The flag is flipped locally instead of reloading: 1 becomes 0,
                                // and 0 or any other value becomes 1.
                                item.finishFlag = item.finishFlag == 1 ? 0 : 1;
                                childTaskAdapter.notifyItemChanged(position);
                            } else {
                                CocoToastUtils.getInstance().showToastNormal(msg);
                            }
                        });
                    }
                }
            }
        });
        // A row with itemType 2 is the placeholder that setTaskDetail adds for creators, and it
        // opens an empty add dialog. Any other row opens its detail page under request 105, and a
        // RESULT_OK there reloads this task.
        childTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskEntity item = adapter.getItem(position);
            if (item != null) {
                if (item.itemType == 2) {
                    showAddChildTaskDialog(null);
                } else {
                    Intent intent = new Intent(TaskDetailActivity.this, TaskChildDetailActivity.class);
                    intent.putExtra("taskId", item.taskId);
                    startActivityForResult(intent, 105);
                }
            }
        });
    }

    /**
     * Called with null from the placeholder row and with the row's entity from moreIv. Its three
     * callbacks open the executor picker (101) and the reminder picker (102), and reload the task.
     */
    private void showAddChildTaskDialog(TaskEntity item) {
        CocoDialogUtils.getInstance().showAddChildTaskDialog(taskEntity.taskId, item, this, getSupportFragmentManager(), iChoose -> {
            iExecutor = iChoose;
            Intent intent = new Intent(TaskDetailActivity.this, ChooseTaskUserActivity.class);
            intent.putParcelableArrayListExtra("allList", (ArrayList<? extends Parcelable>) taskEntity.membersList);
            startActivityForResult(intent, 101);
        }, iRemind -> {
            this.iRemind = iRemind;
            Intent intent = new Intent(TaskDetailActivity.this, RemindActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 102);
        }, () -> taskPresenter.getTaskDetail(taskEntity.taskId));
    }

    @Override
    protected void initData() {
        // Stays hidden until setTaskDetail knows whether the current user is the creator.
        rightIv.setVisibility(View.GONE);
        String taskId = getIntent().getStringExtra("taskId");
        taskPresenter.getTaskDetail(taskId);
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        // The base class passes in its header image view; it is kept so setTaskDetail can show or
        // hide it later.
        this.rightIv = rightIv;
        return R.mipmap.icon_more_gray;
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        List<String> data = new ArrayList<>();
        // A task with status 1 gets no "complete" entry in the menu.
        if (taskEntity.status != 1) {
            data.add(getString(R.string.complete_task));
        }
        data.add(getString(R.string.update_task));
        data.add(getString(R.string.delete_task));
        int[] resIds = new int[]{
                R.mipmap.icon_screen_compelet,
                R.mipmap.icon_screen_edit,
                R.mipmap.icon_screen_delete};
        int[] resIds1 = new int[]{
                R.mipmap.icon_screen_edit,
                R.mipmap.icon_screen_delete};
        // The icon array has to match the label count: three labels use resIds, and two labels (no
        // complete entry) use resIds1.
        CocoDialogUtils.getInstance().showScreenDialog(this, rightIv, data.toArray(new String[data.size()]), taskEntity.status != 1 ? resIds : resIds1, (position, label) -> {
            // Entries are matched by label text, not position, because positions shift when the
            // complete entry is left out.
            if (label.equalsIgnoreCase(getString(R.string.complete_task))) {
                showDialog(getString(R.string.complete_task_tips), which -> {
                    switch (which) {
                        case 1:
                            // Sends the same total-progress call as the header checkbox.
                            taskPresenter.updateTotalProgress(taskEntity.taskId, 2);
                            break;
                    }
                });
            } else if (label.equalsIgnoreCase(getString(R.string.update_task))) {
                Intent intent = new Intent(TaskDetailActivity.this, AddTaskActivity.class);
                intent.putExtra("taskId", taskEntity.taskId);
                // Opens the editor under request 100; a RESULT_OK reloads this task.
                startActivityForResult(intent, 100);
            } else if (label.equalsIgnoreCase(getString(R.string.delete_task))) {
                CocoDialogUtils.getInstance().showDialog(TaskDetailActivity.this, getString(R.string.delete_task_tips), which -> {
                    switch (which) {
                        case 1:
                            if (taskEntity != null) {
                                taskPresenter.deleteTask(taskEntity.taskId, 2);
                            }
                            break;
                    }
                });
            }
        });
    }

    @Override
    public void exit() {
        // Posted as sticky, so a subscriber that registers later still receives the deleted task's
        // id.
        EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.deleteCalendar, taskEntity.taskId));
        finish();
    }

    @Override
    public void refresh() {
        // Reloads by the id of the task now shown; the reply arrives again in setTaskDetail.
        taskPresenter.getTaskDetail(taskEntity.taskId);
    }

    @Override
    public void showNetErrorView() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setArrangeUserList(List<CreatorUserEntity> creatorUserEntities) {
    }

    @Override
    public void setExcutor(List<BasicUserInfo> userEntities) {
    }

    @Override
    public void setTaskFinishList(List<CalendarEntity> calendarEntities) {
    }

    @Override
    public void setTaskAgencyList(List<CalendarEntity> calendarEntities) {
    }

    @Override
    public void setTaskDetail(TaskEntity entity) {
        // Stored even when null, so later handlers see the same value the screen shows.
        taskEntity = entity;
        if (entity != null) {
            // statusTv is shown only for status 2.
            if (entity.status == 2) {
                statusTv.setVisibility(View.VISIBLE);
            } else {
                statusTv.setVisibility(View.GONE);
            }
            // The header menu (complete, edit, delete) is offered only to the task's creator.
            if (entity.creator.equalsIgnoreCase(Token.getUid())) {
                rightIv.setVisibility(View.VISIBLE);
            } else {
                rightIv.setVisibility(View.GONE);
            }
            titleTv.setText(entity.title);
            // A taskDate of 0 means the task has no end time.
            if (entity.taskDate == 0) {
                endTimeTv.setText(R.string.no_end_time);
            } else {
                String date = TimeUtils.getInstance().getShowDate(entity.taskDate);
                String time = TimeUtils.getInstance().time2Minute(entity.taskDate);
                String week = TimeUtils.getInstance().dateToWeek(TaskDetailActivity.this, entity.taskDate);
                // Joined as date, weekday and time, each part separated by a space.
                endTimeTv.setText(date + " " + week + " " + time);
            }
            if (entity.finishFlag == 1) {
                checkboxIv.setImageResource(R.mipmap.icon_cb_selected);
            } else {
                checkboxIv.setImageResource(R.mipmap.icon_cb_normal);
            }
            createUserTv.setText(entity.createName);
            totalProgressTv.setText(entity.totalProgress + "%");
            // At most one row: the loop stops at the first member whose excutor matches the
            // current uid. If the user is not a member, the list stays empty.
            List<TaskEntity.TaskUser> users = new ArrayList<>();
            int size = entity.membersList.size();
            for (int i = 0; i < size; i++) {
                entity.membersList.get(i).showUpdate = false;
                if (entity.membersList.get(i).excutor.equalsIgnoreCase(Token.getUid())) {
                    // The update control is shown on the user's row only while finishFlag is 0.
                    if (entity.finishFlag == 0) {
                        entity.membersList.get(i).showUpdate = true;
                    }
                    users.add(0, entity.membersList.get(i));
                    break;
                }
            }
            adapter.setNewData(users);
            String remindStr = getString(R.string.no_remind);
            // warnType 3 means one day ahead, 2 one hour, 1 fifteen minutes; 0 and any other value
            // show no reminder.
            switch (entity.warnType) {
                case 3:
                    remindStr = getString(R.string.day_in_advance_1);
                    break;
                case 2:
                    remindStr = getString(R.string.hour_in_advance_1);
                    break;
                case 1:
                    remindStr = getString(R.string.minutes_in_advance_15);
                    break;
                case 0:
                    remindStr = getString(R.string.no_remind);
                    break;
                default:
            }
            remindTv.setText(remindStr);
            // The grid is hidden when imgs is null or empty, and then the adapter keeps its old
            // data.
            if (entity.imgs != null && entity.imgs.size() > 0) {
                taskImgAdapter.setNewData(entity.imgs);
                imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                imgRecyclerView.setVisibility(View.GONE);
            }
            // All member names are joined with "、", and members at exactly 100 are counted. For
            // A(100), B(40), C(100), D(0) this gives "A、B、C、D..." (more than three members) and a
            // count of 2.
            String names = "";
            int completeCount = 0;
            for (int i = 0; i < entity.membersList.size(); i++) {
                if (TextUtils.isEmpty(names)) {
                    names = entity.membersList.get(i).name;
                } else {
                    names += "、" + entity.membersList.get(i).name;
                }
                if (entity.membersList.get(i).progress == 100) {
                    completeCount++;
                }
            }
            if (completeCount == 0) {
                completeCountTv.setText(R.string.no_one_to_complete);
            } else {
                completeCountTv.setText(MessageFormat.format(getString(R.string.complete_count), completeCount));
            }
            executorsTv.setText((entity.membersList.size() > 3) ? names + "..." : names);
            // For creators, a placeholder entity with itemType 2 is put at index 0 of
            // entity.subTaskList itself, so the sub-task section always shows and offers an add
            // row.
            if (entity.creator.equalsIgnoreCase(Token.getUid())) {
                if (entity.subTaskList == null) {
                    entity.subTaskList = new ArrayList<>();
                }
                TaskEntity taskEntity = new TaskEntity();
                taskEntity.itemType = 2;
                entity.subTaskList.add(0, taskEntity);
                childTaskLayout.setVisibility(View.VISIBLE);
            } else {
                if (entity.subTaskList == null || entity.subTaskList.size() == 0) {
                    childTaskLayout.setVisibility(View.GONE);
                } else {
                    childTaskLayout.setVisibility(View.VISIBLE);
                }
            }
            childTaskAdapter.setNewData(entity.subTaskList);
            if (entity.dynamicList != null && entity.dynamicList.size() > 0) {
                taskDynamicAdapter.setNewData(entity.dynamicList);
                taskDynamicLayout.setVisibility(View.VISIBLE);
            } else {
                taskDynamicLayout.setVisibility(View.GONE);
            }
        } else {
            // A null task hides the whole scroll view and shows a toast.
            scrollView.setVisibility(View.GONE);
            showToast("该任务或已被删除");
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Row 0 is updated and redrawn at once, before the reload brings the server's values.
        adapter.getData().get(0).progress = progress;
        adapter.notifyItemChanged(0);
        taskPresenter.getTaskDetail(taskEntity.taskId);
    }

    @Override
    protected boolean isMonitorSystemBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_task_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //更新信息
            taskPresenter.getTaskDetail(taskEntity.taskId);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // A missing list is ignored, and the stored callback is not called.
            ArrayList<TaskEntity.TaskUser> list = data.getParcelableArrayListExtra("selectedList");
            if (list != null) {
                iExecutor.onResult(list);
            }
        } else if ((requestCode == 102 || requestCode == 106) && resultCode == Activity.RESULT_OK) {
            final String remindTitl = data.getStringExtra("titleStr");
            // remindType falls back to 3 when the extra is absent.
            final int remindType = data.getIntExtra("remindType", 3);
            if (requestCode == 102) {
                if (iRemind != null) {
                    iRemind.onResult(remindType, remindTitl);
                }
            } else {
                // Request 106 saves the task again with its current title, members, date and
                // images plus the new reminder type. remindTv changes only on success, and the
                // task is not reloaded.
                TaskModel.getInstance().addOrUpdateTask(taskEntity.taskId,
                        taskEntity.title, taskEntity.members, taskEntity.taskDate,
                        "", remindType, "", 0, taskEntity.imgs, (code, msg) -> {
                            if (code == HttpResponseCode.success) {
                                remindTv.setText(remindTitl);
                            }
                        });
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            ArrayList<TaskEntity.TaskUser> list = data.getParcelableArrayListExtra("selectedList");
            if (list != null) {
                iChooseTaskUser.onResult(list);
            }
        } else if ((requestCode == 105 ||
                requestCode == 104) && resultCode == Activity.RESULT_OK) {
            //更新信息
            taskPresenter.getTaskDetail(taskEntity.taskId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkboxIv:
                // Only the creator can toggle the task's completion from the checkbox.
                if (taskEntity.creator.equalsIgnoreCase(Token.getUid())) {
                    taskPresenter.updateTotalProgress(taskEntity.taskId, 2);
                }
                break;
            case R.id.chatTv:
                if (taskEntity != null) {
                    // Without a linked group, a task with a single member opens a personal chat
                    // with that member, unless the member is the current user. With more members,
                    // a new group is created.
                    if (TextUtils.isEmpty(taskEntity.groupId)) {
                        if (taskEntity.membersList.size() == 1) {
                            if (taskEntity.membersList.get(0).uid.equalsIgnoreCase(Token.getUid())) {
                                showToast("不能和自己聊天");
                            } else {
                                DranoNorImUtils.getInstance().startChat(this, taskEntity.membersList.get(0).uid, LiMChannelType.PERSONAL);
                            }
                        } else {
                            loadingPopup.show();
                            List<String> headUrls = new ArrayList<>();
                            // The head-image list starts with the current user's photo and takes
                            // member photos until it holds 9.
                            headUrls.add(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()));
                            boolean isCreate = true;
                            String uids = "";
                            String name = "";
                            int count = 0;
                            for (int i = 0; i < taskEntity.membersList.size(); i++) {
                                if (!TextUtils.isEmpty(taskEntity.membersList.get(i).uid) &&
                                        taskEntity.membersList.get(i).uid.equalsIgnoreCase(Token.getUid())) {
                                    // isCreate ends false when the current user is among the
                                    // members, so the uid is not added twice.
                                    isCreate = false;
                                }
                                if (TextUtils.isEmpty(uids)) {
                                    uids = taskEntity.membersList.get(i).uid;
                                } else {
                                    uids += "," + taskEntity.membersList.get(i).uid;
                                }
                                // The group name uses the first three nicknames: members x, y, z,
                                // w give "x、y、z".
                                if (count < 3) {
                                    if (TextUtils.isEmpty(name)) {
                                        name = taskEntity.membersList.get(i).nickName;
                                    } else {
                                        name += "、" + taskEntity.membersList.get(i).nickName;
                                    }
                                    count++;
                                }
                                if (headUrls.size() < 9) {
                                    headUrls.add(NetAddress.getImageUrl(taskEntity.membersList.get(i).headPortraitUrl));
                                }
                            }
                            if (isCreate) {
                                // Example: member uids "b,c" and current user "a" give "a,b,c".
                                uids = Token.getUid() + "," + uids;
                            }
                            GroupModel.getInstance().createGroup(name, uids, (code1, msg1, data) -> {
                                loadingPopup.dismiss();
                                if (code1 == HttpResponseCode.success) {
                                    // the task keeps its group, so the next tap opens the same chat
                                    TaskModel.getInstance().connetGroup(taskEntity.taskId, data.groupId, null);
                                    DranoNorImUtils.getInstance().startChat(this, data.groupId, LiMChannelType.GROUP);
                                    // The detail screen closes once the group chat is opened.
                                    finish();
                                } else {
                                    showToast(msg1);
                                }
                            });
                        }
                    } else {
                        // A linked group opens its chat directly.
                        DranoNorImUtils.getInstance().startChat(this, taskEntity.groupId, LiMChannelType.GROUP);
                    }
                }
                break;
            case R.id.executorsLayout:
                Intent intent = new Intent(this, TaskExecutorListActivity.class);
                // The full member list goes to the executor list screen, which returns no result.
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) taskEntity.membersList);
                startActivity(intent);
                break;
            case R.id.progressLayout:
                if (taskEntity != null) {
                    Intent intent1 = new Intent(this, TaskProgressDetailActivity.class);
                    intent1.putExtra("taskEntity", taskEntity);
                    // Passes the whole entity; a RESULT_OK under request 104 reloads this task.
                    startActivityForResult(intent1, 104);
                }
                break;
            case R.id.remindLayout:
                // Only the creator can change the reminder; the choice returns under request 106.
                if (taskEntity.creator.equalsIgnoreCase(Token.getUid())) {
                    Intent intent1 = new Intent(this, RemindActivity.class);
                    intent1.putExtra("type", 1);
                    startActivityForResult(intent1, 106);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // When a deleteGroupInfo event arrives, the group id is cleared, so the next chat tap
        // creates a new group.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteGroupInfo) && taskEntity != null) {
            taskEntity.groupId = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //请注意这里，unregister
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
