/*
 * Declares Retrofit endpoints for saving and deleting comments, deleting dynamics, and loading a
 * dynamic's details and like list. Each returns an RxJava Observable of a BaseResponse wrapper.
 */
package com.draretix.cocospace.expo.dynamic;

import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DynamicService {

    /**
     * Sends the map as the request body and gets the saved comment back as a DynamicReplayEntity.
     */
    @POST("enterprise/comment/save")
    Observable<BaseResponse<DynamicReplayEntity>> addComment(@Body HashMap<String, String> param);

    //删除评论
    @GET("enterprise/comment/delete/{id}")
    Observable<BaseResponse<Object>> deletecommet(@Path("id") String id);

    //删除动态
    @GET("enterprise/enterprise/dynamic/delete/{id}")
    Observable<BaseResponse<Object>> deleteDynamic(@Path("id") String id);

    //删除评论
    @GET("biz/comment/delete/{id}")
    Observable<BaseResponse<Object>> deleteComment(@Path("id") String id);

    //获取动态详情
    @GET("enterprise/enterprise/dynamic/findDynamicDetails")
    Observable<BaseResponse<DynamicEntity>> getDynamicDetails(@Query("id") String id);

    //获取动态点赞列表
    @GET("enterprise/givelike/selectLikeUsers/{id}")
    Observable<BaseResponse<List<PraiseEntity>>> getPraiseList(@Path("id") String id);

    //删除圈子中动态
    @GET("enterprise/enterprise/dynamic/deleteCircleDynamic")
    Observable<BaseResponse<Object>> deleteCircleDynamic(@Query("id") String id, @Query("circleId") String circleId);
}
