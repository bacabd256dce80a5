/*
 * Declares the Retrofit endpoints for company dynamics (expo) and related enterprise data, all
 * relative to the base URL of the Retrofit instance that creates this interface. Each method
 * returns an RxJava Observable of BaseResponse wrapping a typed payload, and no request is made
 * until a caller subscribes. GET endpoints take their inputs from a path segment, a query
 * parameter or a query map. POST endpoints send a Gson JsonObject or an ExpoModel.ExpoImgs as the
 * body. dynamicPage and selectDynamicByPage both return ExpoAllTypeEntity pages, the first as a
 * GET with a query map and the second as a POST with a JSON body.
 */
package com.draretix.cocospace.expo.service;

import com.draretix.cocospace.expo.entity.ExpoAllTypeEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.search.ExpoSearchTagEntityPack;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 公司动态请求
 */
public interface ExpoService {

    /**
     * Response payload for expoPushType. Gson fills it from the JSON object inside BaseResponse.
     * It has no accessors, so callers in this package read the field directly.
     */
    class PushType{
        /**
         * The field name has to match the JSON key, because Gson maps by field name unless
         * configured otherwise. Renaming it would leave the list null after parsing.
         */
        List<EnterpriseEntity> enterprise;
    }

    /**
     * 获取企业的推广类型
      */
    @GET("enterprise/enterprise/pushEnterprise")
    Observable<BaseResponse<PushType>> expoPushType();

    /**
     * 动态分页查询
     */
    @GET("enterprise/enterprise/dynamic/selectDynamicByPageFromES")
    Observable<BaseResponse<ExpoAllTypeEntity>> dynamicPage(@QueryMap HashMap<String, Object> map);

    /**
     * 动态详情
     */
    @GET("enterprise/enterprise/dynamic/getDynamicDetail")
    Observable<BaseResponse<ExpoItemEntity>> getDynamicDetail(@Query("id") String id);

    /**
     * 关注或取消关注
     */
    @GET("enterprise/attention/attentionOrCenten/{ouid}")
    Observable<BaseResponse<Object>> follow(@Path("ouid") String ouid);

    /**
     * 点赞
     */
    @GET("enterprise/givelike/like/{id}")
    Observable<BaseResponse<Boolean>> praise(@Path("id") String id);

    /**
     * 获取选中的动态类型
     */
    @GET("enterprise/enterprise/dynamic/getDynamicType/{id}")
    Observable<BaseResponse<Integer>> getDynamicType(@Path("id") String id);

    /**
     * 动态列表
     */
    @POST("enterprise/enterprise/dynamic/selectDynamicByPage")
    Observable<BaseResponse<ExpoAllTypeEntity>> selectDynamicByPage(@Body JsonObject map);

    /**
     * 不喜欢
     */
    @POST("enterprise/enterprise/dislikedynamic/save")
    Observable<BaseResponse<Object>> unlikeDynamic(@Body JsonObject map);

    /**
     * 收藏
     */
    @POST("enterprise/enterprise/dynamiccollection/save")
    Observable<BaseResponse<Object>> collect(@Body JsonObject map);

    /**
     * 热点推荐
     */
    @GET("enterprise/enterprise/dynamic/hotSpot")
    Observable<BaseResponse<List<ExpoRecommendEntiy>>> hotSpot();

    /**
     * 添加公司环境图片
     */
    @POST("enterprise/enterprise/addEnterprisePhoto")
    Observable<BaseResponse<Object>> addEnterprisePhoto(@Body ExpoModel.ExpoImgs body);

    /**
     * 获取公司环境图片
     */
    @GET("enterprise/enterprise/getEnterprisePhoto/{ouid}")
    Observable<BaseResponse<List<String>>> getEnterprisePhoto(@Path("ouid") String ouid);

    /**
     * 添加荣誉资质图片
     */
    @POST("enterprise/enterprise/addHonorPhoto")
    Observable<BaseResponse<Object>> addHonorPhoto(@Body ExpoModel.ExpoImgs body);

    /**
     * 获取荣誉资质图片
     */
    @GET("enterprise/enterprise/getHonorPhoto/{ouid}")
    Observable<BaseResponse<List<String>>> getHonorPhoto(@Path("ouid") String ouid);

    /**
     * 获取主框架地址
     */
    @GET("enterprise/enterprise/mainurl/getUrl")
    Observable<BaseResponse<String>> getMainUrl();

    /**
     * 关注/取消关注
     */
    @GET("enterprise/attention/attentionOrCancle")
    Observable<BaseResponse<ExpoRecommendEntiy>> attentionOrCancle(@Query("id") String uuid, @Query("type") int type,
                                                               @Query("ids") String dynamicId);

    /**
     * 搜索标签
     */
    @POST("enterprise/hotword/page")
    Observable<BaseResponse<ExpoSearchTagEntityPack>> gethotword(@Body JsonObject map);

    /**
     * 转发
     */
    @POST("enterprise/enterprise/dynamic/forwardDynamic")
    Observable<BaseResponse<Object>> forwardDynamic(@Body JsonObject map);
}
