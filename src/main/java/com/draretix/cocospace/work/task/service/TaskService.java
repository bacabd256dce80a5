/*
 * Declares the Retrofit endpoints for tasks, each returning an RxJava Observable of a BaseResponse
 * that TaskModel passes to request. Path variables are filled from the annotated arguments, and
 * request bodies are serialised from the given JSON object.
 */
package com.draretix.cocospace.work.task.service;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.task.TaskEntity;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TaskService {

    @POST("calendar/task/save")
    Observable<BaseResponse<Object>> addUpdateTask(@Body JSONObject object);

    @GET("calendar/task/getTaskById/{taskId}")
    Observable<BaseResponse<TaskEntity>> getTaskDetail(@Path("taskId") String taskId);

    @POST("calendar/taskexcutor/save")
    Observable<BaseResponse<Object>> updateTaskProgress(@Body JsonObject object);

    /**
     * Both values go into the path; for example, taskId "t1" and type 2 give
     * calendar/schedule/updateStatus/t1/2.
     */
    @GET("calendar/schedule/updateStatus/{taskId}/{type}")
    Observable<BaseResponse<Object>> updateTotalProgress(@Path("taskId") String taskId, @Path("type") int type);


    @GET("calendar/task/connectGroup/{taskId}/{groupId}")
    Observable<BaseResponse<Object>> connetGroup(@Path("taskId") String taskId, @Path("groupId") String groupId);

    @GET("calendar/task/getExcutor")
    Observable<BaseResponse<List<BasicUserInfo>>> getExcutor();

    /**
     * Both paged queries take the same body shape and return a SelectTask wrapper rather than a
     * bare list.
     */
    @POST("calendar/task/selectAgencyPage")
    Observable<BaseResponse<SelectTask>> selectTaskAgencyPage(@Body JSONObject object);

    @POST("calendar/task/selectFinishPage")
    Observable<BaseResponse<SelectTask>> selectTaskFinishPage(@Body JSONObject object);

    @GET("calendar/task/creatorList")
    Observable<BaseResponse<List<CreatorUserEntity>>> arrangeUserList();

    /**
     * Page wrapper; TaskModel reads only its list field.
     */
    class SelectTask {
        public List<CalendarEntity> list;
    }

}
