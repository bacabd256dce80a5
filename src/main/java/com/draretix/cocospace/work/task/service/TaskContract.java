/*
 * Pairs a view interface with a presenter interface for task screens: each presenter method starts
 * one request, and on success the presenter hands the result to the matching view setter, for
 * example getTaskDetail to setTaskDetail and selectTaskFinishPage to setTaskFinishList.
 */
package com.draretix.cocospace.work.task.service;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;

import java.util.List;

public class TaskContract {

    /**
     * 执行者列表，任务列表
     */
    public interface TaskView extends CocoBaseView<TaskPresenter> {


        void setTaskDetail(TaskEntity entity);

        void setArrangeUserList(List<CreatorUserEntity> list);

        /**
         * Receives the progress value the caller passed to updateTaskProgress, not a value read
         * back from the server.
         */
        void updateProgress(int progress);

        void setExcutor(List<BasicUserInfo> list);

        void setTaskAgencyList(List<CalendarEntity> list);

        void setTaskFinishList(List<CalendarEntity> list);
    }

    /**
     * Package-private, so only code in this package can implement or refer to it.
     */
    interface TaskPresenter {

        void addOrUpdateTask(String id, String title, String mainCoCo, long taskTime, String changeCoco, int remindType, List<String> mUrlList, String mainId, int childFlag);

        void getTaskDetail(String taskId);

        void updateTaskProgress(String excutor, int progress, String taskId, String remark, String atUids);

        void deleteTask(String taskId, int type);

        void updateTotalProgress(String taskId, int type);

        void getExcutor();

        void selectTaskAgencyPage(int page, int querytype, String uid, String creator);

        void selectTaskFinishPage(int page, int querytype, String uid, String creator);

        void arrangeUserList();
    }
}
