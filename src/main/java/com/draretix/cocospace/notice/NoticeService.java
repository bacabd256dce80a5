/*
 * Declares the Retrofit endpoints for notices, each returning an RxJava Observable of a
 * BaseResponse. The list is a POST whose JSON body carries the paging values. Status updates are a
 * GET with id and type query parameters, and the detail is a GET with the id in the path.
 */
package com.draretix.cocospace.notice;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NoticeService {

    /**
     * 获取通知列表
     *
     * @param jsonObject
     * @return
     */
    @POST("common/msg/platformnotice/getUserMsg")
    Observable<BaseResponse<NoticeEntityPack>> getNotificationList(@Body JsonObject jsonObject);

    /**
     * 设置状态
     *
     * @param id
     * @param type
     * @return
     */
    @GET("common/msg/platformnotice/updateStatus")
    Observable<BaseResponse<Object>> updateNoticeStatus(@Query("id") String id, @Query("type") int type);

    /**
     * 获取详情
     *
     * @param id
     * @return
     */
    @GET("common/msg/platformnotice/find/{id}")
    Observable<BaseResponse<NoticeEntity>> getNoticeDetail(@Path("id") String id);
}
