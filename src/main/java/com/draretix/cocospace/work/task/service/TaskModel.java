/*
 * Sends task requests through the request helper of its base class and turns each reply into a
 * plain callback carrying a code, a message and, where there is one, data. Each method builds a
 * body or path arguments, gets a service proxy with createService, and passes a RequestListener to
 * request. Success is reported as HttpResponseCode.success with an empty message. Failure is
 * reported as the server's code and message, with null data. One instance is shared through
 * getInstance, and the class declares no fields of its own.
 */
package com.draretix.cocospace.work.task.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class TaskModel extends BaseModel {

    private TaskModel() {
    }

    /**
     * Holder class: the instance is created the first time getInstance touches this class, and JVM
     * class initialisation makes that creation happen once, even across threads.
     */
    private static class TaskModelBinder {
        public static TaskModel taskModel = new TaskModel();
    }

    public static TaskModel getInstance() {
        return TaskModelBinder.taskModel;
    }

    /**
     * The argument order differs from the presenter's: mainId and childFlag come before the url
     * list. The listener is called on every outcome and must not be null. On success the message
     * is always empty.
     */
    public void addOrUpdateTask(String taskId, String title,
                                String coCos, long taskTime,
                                String changeCoCo, int remindType,
                                String mainId,
                                int childFlag, List<String> urls,
                                IcommonListener listener) {

        JSONObject object = new JSONObject();
        // A taskTime of 0 means no date and is sent as an empty string instead of a number; any
        // other value, such as 5, is sent as that number.
        if (taskTime != 0) {
            object.put("taskDate", taskTime);
        } else {
            object.put("taskDate", "");
        }
        object.put("members", coCos);
        object.put("title", title);
        object.put("taskId", taskId);
        object.put("shareMembers", changeCoCo);
        object.put("warnType", remindType);
        object.put("child_flag", childFlag);
        // A null or empty mainId is sent as an empty string, so main_id is always present in the
        // body.
        if (!TextUtils.isEmpty(mainId)) {
            object.put("main_id", mainId);
        } else {
            object.put("main_id", "");
        }
        // A null or empty list is sent as an empty string rather than an empty array, so imgs is
        // always present in the body.
        if (urls != null && urls.size() > 0) {
            object.put("imgs", urls);
        } else {
            object.put("imgs", "");
        }
        // The body is a fastjson JSONObject because addUpdateTask in TaskService declares that
        // type.
        request(createService(TaskService.class).addUpdateTask(object), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    public void getTaskDetail(String taskId, ITaskDetail taskDetail) {
        request(createService(TaskService.class).getTaskDetail(taskId), new RequestListener<TaskEntity>() {


            @Override
            public void onSuccess(TaskEntity data) {
                taskDetail.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                taskDetail.onResult(code, msg, null);
            }
        });
    }

    /**
     * Here the body is a Gson JsonObject, matching updateTaskProgress in TaskService; each
     * argument is written under its own name, with no special handling for empty values.
     */
    public void updateTaskProgress(String excutor, int progress, String taskId, String remark, String atUids, IcommonListener listener) {
        JsonObject progressObject = new JsonObject();
        progressObject.addProperty("excutor", excutor);
        progressObject.addProperty("progress", progress);
        progressObject.addProperty("taskId", taskId);
        progressObject.addProperty("remark", remark);
        progressObject.addProperty("atUids", atUids);
        request(createService(TaskService.class).updateTaskProgress(progressObject), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Both arguments go into the URL path rather than a body; the listener must not be null,
     * because both outcomes call it directly.
     */
    public void updateTotalProgress(String taskId, int type, IcommonListener listener) {
        request(createService(TaskService.class).updateTotalProgress(taskId, type), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Unlike the other methods, this one accepts a null listener; in that case the result is
     * dropped.
     */
    public void connetGroup(String taskId, String groupId, IcommonListener listener) {
        request(createService(TaskService.class).connetGroup(taskId, groupId), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onResult(HttpResponseCode.success, "");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    listener.onResult(code, msg);
                }
            }
        });
    }

    public void getExcutor(IExcutor iExcutor) {
        request(createService(TaskService.class).getExcutor(), new RequestListener<List<BasicUserInfo>>() {

            @Override
            public void onSuccess(List<BasicUserInfo> data) {
                iExcutor.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                iExcutor.onResult(code, msg, null);
            }
        });
    }

    /**
     * Requests one page with a fixed size of 5, and leaves uid and creator out of the filter when
     * they are null or empty. For example, page 2, queryType 1, uid "" and creator "c" give the
     * body {"currentPage":2,"pageSize":5,"obj":{"queryType":1,"creator":"c"}}.
     */
    public void selectTaskAgencyPage(int page, int queryType, String uid, String creator, ITaskListener listener) {
        JSONObject basicObject = new JSONObject();
        basicObject.put("currentPage", page);
        basicObject.put("pageSize", 5);
        JSONObject selectObject = new JSONObject();
        selectObject.put("queryType", queryType);
        if (!TextUtils.isEmpty(uid)) {
            selectObject.put("uid", uid);
        }
        if (!TextUtils.isEmpty(creator)) {
            selectObject.put("creator", creator);
        }
        basicObject.put("obj", selectObject);
        request(createService(TaskService.class).selectTaskAgencyPage(basicObject), new RequestListener<TaskService.SelectTask>() {

            @Override
            public void onSuccess(TaskService.SelectTask data) {
                // A success with no data is reported as an empty list instead of null; when data
                // is present, its list field is passed on as it is.
                if (data != null) {
                    listener.onResult(HttpResponseCode.success, "", data.list);
                } else {
                    listener.onResult(HttpResponseCode.success, "", Collections.emptyList());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * Builds the same paged body as selectTaskAgencyPage, with the same empty-value rules, but
     * posts it to the finished-task endpoint.
     */
    public void selectTaskFinishPage(int page, int queryType, String uid, String creator, ITaskListener listener) {
        JSONObject taskObject = new JSONObject();
        taskObject.put("currentPage", page);
        taskObject.put("pageSize", 5);

        JSONObject selectObject = new JSONObject();
        selectObject.put("queryType", queryType);
        if (!TextUtils.isEmpty(uid)) {
            selectObject.put("uid", uid);
        }
        if (!TextUtils.isEmpty(creator)) {
            selectObject.put("creator", creator);
        }
        taskObject.put("obj", selectObject);
        request(createService(TaskService.class).selectTaskFinishPage(taskObject), new RequestListener<TaskService.SelectTask>() {


            @Override
            public void onSuccess(TaskService.SelectTask data) {
                if (data != null) {
                    listener.onResult(HttpResponseCode.success, "", data.list);
                } else {
                    listener.onResult(HttpResponseCode.success, "", Collections.emptyList());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    public void arrangeUserList(IarrangeUserList list) {
        request(createService(TaskService.class).arrangeUserList(), new RequestListener<List<CreatorUserEntity>>() {

            @Override
            public void onSuccess(List<CreatorUserEntity> data) {
                list.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                list.onResult(code, msg, null);
            }
        });
    }


    /**
     * Shared by both paged queries; result is null on failure.
     */
    public interface ITaskListener {
        void onResult(int code, String msg, List<CalendarEntity> result);
    }

    /**
     * result is null on failure, so read it only when code equals HttpResponseCode.success.
     */
    public interface ITaskDetail {
        void onResult(int code, String msg, TaskEntity result);

    }

    public interface IExcutor {
        void onResult(int code, String msg, List<BasicUserInfo> list);
    }

    public interface IarrangeUserList {
        void onResult(int code, String msg, List<CreatorUserEntity> list);
    }
}
