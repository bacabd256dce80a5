/*
 * Declares the Retrofit device endpoints: the unread count is sent as a path segment, registration
 * is posted as a JSON body, and unregistration is an argument-free GET. Replies arrive as
 * Observables of BaseResponse.
 */
package com.draretix.cocospace.push.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushService {

    //    未读消息数量更新数据
    @GET("user/device/upUnRead/{count}")
    Observable<BaseResponse<Object>> upUnRead(@Path("count") int count);

    //    注册设备
    @POST("user/device/save")
    Observable<BaseResponse<Object>> reigsterDevice(@Body JsonObject jsonObject);

    //   注销设备
    @GET("user/device/distroy")
    Observable<BaseResponse<Object>> unReigsterDevice();
}
