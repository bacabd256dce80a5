/*
 * Declares the Retrofit endpoints that SettingModel calls, each returning an RxJava Observable of
 * a BaseResponse wrapper around its payload type.
 */
package com.draretix.cocospace.setting.service;

import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SettingService {

    /**
     * The JsonObject is serialised as the raw request body.
     */
    @POST("enterprise/enterprise/accounttype/save")
    Observable<BaseResponse<Object>> savePublishType(@Body JsonObject jo);

    /**
     * One unread-count record of the getUnReadCount result, holding an integer type and its total.
     */
    class UnreadEntity {
        public int type;
        public int total;
    }

    /**
     * Takes no parameters.
     */
    @GET("maillist/getUnReadCount")
    Observable<BaseResponse<List<UnreadEntity>>> getUnReadCount();

    /**
     * 修改语言
     */
    @GET("user/account/changeLanguageCode/{code}")
    Observable<BaseResponse<Object>> changeLanguageCode(@Path("code") String code);

    /**
     * 获取发布权限
     */
    @GET("enterprise/enterprise/accounttype/releaseType")
    Observable<BaseResponse<Integer>> getPublishType();

    /**
     * 开机海报
     */
    @GET("enterprise/enterprise/banner/powerOnPoster")
    Observable<BaseResponse<List<CircleBanner>>> powerOnPoster();
}
