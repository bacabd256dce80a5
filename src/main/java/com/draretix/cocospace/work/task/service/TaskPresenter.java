/*
 * Implements the task contract by calling the shared TaskModel, or AgendaModel for deletion, and
 * routing each callback either to the view or to a toast. The view is held through a weak
 * reference, so a pending request does not keep it reachable. Each success path checks that the
 * view is still present before updating it. Failure messages are shown as toasts whether or not
 * the view remains.
 */
package com.draretix.cocospace.work.task.service;

import com.draretix.cocospace.calendar.service.AgendaModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskPresenter implements TaskContract.TaskPresenter {

    /**
     * This is the only reference to the view, and it can turn null once the view is collected,
     * which is why every callback checks get() first.
     */
    WeakReference<TaskContract.TaskView> taskView;

    public TaskPresenter(TaskContract.TaskView taskView) {
        this.taskView = new WeakReference<>(taskView);
    }


    @Override
    public void addOrUpdateTask(String id, String title, String mainCoCo, long taskTime, String changeCoco, int remindType, List<String> mUrlList, String mainId, int childFlag) {
        // Arguments are reordered to match TaskModel, which takes mainId and childFlag before the
        // url list. On success the view closes through exit(), inherited from its base view.
        TaskModel.getInstance().addOrUpdateTask(id, title, mainCoCo, taskTime, changeCoco, remindType, mainId, childFlag, mUrlList, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().exit();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });

    }

    @Override
    public void getTaskDetail(String taskId) {
        TaskModel.getInstance().getTaskDetail(taskId, (code, msg, result) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().setTaskDetail(result);
                }
            } else {
                // Network and server errors show the view's error page instead of a toast; any
                // other failure code shows the server's message.
                if (code == HttpResponseCode.netError || code == HttpResponseCode.servicError) {
                    if (taskView.get() != null) {
                        taskView.get().showNetErrorView();
                    }
                } else {
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            }
        });
    }

    @Override
    public void updateTaskProgress(String excutor, int progress, String taskId, String remark, String atUids) {
        TaskModel.getInstance().updateTaskProgress(excutor, progress, taskId, remark, atUids, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    // The view is given the progress value that was requested, since the model's
                    // callback carries no value back.
                    taskView.get().updateProgress(progress);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void deleteTask(String taskId, int type) {
        // Deletion goes through AgendaModel.delTask, with type converted to a string; for example,
        // 2 becomes "2".
        AgendaModel.getInstance().delTask(taskId, "" + type, (code, msg, result) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().exit();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void updateTotalProgress(String taskId, int type) {
        TaskModel.getInstance().updateTotalProgress(taskId, type, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                // The completion event is posted before the view check, so subscribers receive it
                // even if this view is gone; the view then reloads through refresh().
                EventBus.getDefault().post(new MessageEvent(EventMsgIds.completeTask, taskId));
                if (taskView.get() != null) {
                    taskView.get().refresh();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getExcutor() {
        TaskModel.getInstance().getExcutor((code, msg, result) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().setExcutor(result);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void selectTaskAgencyPage(int page, int querytype, String uid, String creator) {
        TaskModel.getInstance().selectTaskAgencyPage(page, querytype, uid, creator, (code, msg, result) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().setTaskAgencyList(result);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void selectTaskFinishPage(int page, int querytype, String uid, String creator) {
        TaskModel.getInstance().selectTaskFinishPage(page, querytype, uid, creator, (code, msg, result) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().setTaskFinishList(result);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void arrangeUserList() {
        TaskModel.getInstance().arrangeUserList((code, msg, list) -> {
            if (code == HttpResponseCode.success) {
                if (taskView.get() != null) {
                    taskView.get().setArrangeUserList(list);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
