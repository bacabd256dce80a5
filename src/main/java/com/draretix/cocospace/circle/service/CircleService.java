/*
 * Declares the circle HTTP endpoints as a Retrofit interface, with one abstract method per
 * request, so Retrofit can turn each annotated method into a call against the relative path in its
 * annotation. Every method returns an RxJava Observable of BaseResponse wrapping the payload type,
 * so callers subscribe to run the request and unwrap the result themselves. Most requests use GET
 * and carry their identifiers in path segments or query parameters. addCircle, allCircle and
 * circleMembers instead POST a JsonObject body whose keys the caller assembles. The interface
 * holds no state, and the nested AllCircle type only shapes the paged circle list.
 */
package com.draretix.cocospace.circle.service;

import com.draretix.cocospace.circle.CircleDetailEntity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.circle.entity.CircleHomeData;
import com.draretix.cocospace.circle.entity.CircleHomeEntity;
import com.draretix.cocospace.circle.entity.CircleMoreEntity;
import com.draretix.cocospace.circle.entity.ExploreTopEntity;
import com.draretix.cocospace.circle.entity.RecommendUser;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CircleService {

    /**
     * 添加圈子
     *
     * @param param
     * @return
     */
    @POST("enterprise/enterprise/dynamiccircle/save")
    Observable<BaseResponse<CircleEntity>> addCircle(@Body JsonObject param);

    /**
     * 所有圈子
     *
     * @param param
     * @return
     */
    @POST("enterprise/enterprise/dynamiccircle/page")
    Observable<BaseResponse<AllCircle>> allCircle(@Body JsonObject param);


    /**
     * 首页-动态 部分的接口
     */
    @GET("enterprise/enterprise/dynamic/homePageDynamic")
    Observable<BaseResponse<List<ExpoItemEntity>>> homePageDynamic();


    /**
     * 首页-轮播图 和 动态圈子部分 接口
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamic/homePageStatic")
    Observable<BaseResponse<CircleHomeData>> homePageStatic();


    /**
     * 初始化 首页信息
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamic/homePage")
    Observable<BaseResponse<CircleHomeEntity>> homePage();


    /**
     * 开始的圈子
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/startCircles")
    Observable<BaseResponse<List<CircleEntity>>> startCircles();


    /**
     * 每日推荐接口
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamic/dailyRecommendation")
    Observable<BaseResponse<List<ExpoItemEntity>>> dailyRecommendation();


    /**
     * 发现页 接口
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamic/explorePage")
    Observable<BaseResponse<ExploreTopEntity>> explorePage();


    /**
     * 首页-主推展示的圈子
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/mainSubscribeCircle")
    Observable<BaseResponse<List<CircleEntity>>> mainSubscribeCircle();


    /**
     * 获取我的圈子
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/myCircles/{type}")
    Observable<BaseResponse<List<CircleEntity>>> getMyCircle(@Path("type") int type, @Query("uid") String uid);


    /**
     * 获取弹窗
     *
     * @return
     */
    @GET("enterprise/enterprise/banner/popUp")
    Observable<BaseResponse<CircleBanner>> popUp();


    /**
     * 首页-订阅获取圈子主页面
     *
     * @param circleId
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/detailPage")
    Observable<BaseResponse<CircleMoreEntity>> circleMore(@Query("circleId") String circleId);


    /**
     * 成员信息
     *
     * @param param
     * @return
     */
    @POST("enterprise/enterprise/dynamiccirclemembers/page")
    Observable<BaseResponse<CircleUserPack>> circleMembers(@Body JsonObject param);


    /**
     * 精彩活动主推
     *
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/posterDynamic")
    Observable<BaseResponse<CircleEntity>> getPosterCircle();


    /**
     * 活动背景
     *
     * @return
     */
    @GET("tools/posterurl/getUrl")
    Observable<BaseResponse<List<String>>> getPosterBg();


    /**
     * 推荐关注的用户
     *
     * @return
     */
    @GET("enterprise/enterprise/highqualityusers/attentUser")
    Observable<BaseResponse<List<RecommendUser>>> attentUser();


    /**
     * 设置推送
     *
     * @param status
     * @param circle
     * @return
     */
    @GET("enterprise/enterprise/dynamiccirclemembers/setMyPushStatus/{status}/{circleId}")
    Observable<BaseResponse<Object>> circleSet(@Path("status") int status, @Path("circleId") String circle);


    /**
     * 获取推送
     *
     * @param id
     * @return
     */
    @GET("enterprise/enterprise/dynamiccirclemembers/getMySetting/{circleId}")
    Observable<BaseResponse<Integer>> getCircleSet(@Path("circleId") String id);


    /**
     * 根据【圈子ID】和用户ID移除圈子成员
     *
     * @param circleId
     * @param uid
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/removeCircleMember/{circleId}/{uid}")
    Observable<BaseResponse<Object>> removeCircleMember(@Path("circleId") String circleId,
                                                        @Path("uid") String uid);


    /**
     * 根据圈子ID查询该圈子的详细信息
     *
     * @param circleId
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/circleDetail/{circleId}")
    Observable<BaseResponse<CircleDetailEntity>> circleDetail(@Path("circleId") String circleId);


    /**
     * 加入圈子
     *
     * @param circleId
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/joinCircle/{circleId}")
    Observable<BaseResponse<Object>> joinCircle(@Path("circleId") String circleId);


    /**
     * 根据【圈子ID】和用户ID退出圈子
     *
     * @param circleId
     * @param uid
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/quitCircle/{circleId}/{uid}")
    Observable<BaseResponse<Object>> quitCircle(@Path("circleId") String circleId, @Path("uid") String uid);


    /**
     * 根据圈子ID删除圈子
     *
     * @param circleId
     * @return
     */
    @GET("enterprise/enterprise/dynamiccircle/delete/{id}")
    Observable<BaseResponse<Object>> deleteCircle(@Path("id") String circleId);


    /**
     * Payload of allCircle, filled by the JSON converter by matching field names, so renaming
     * either field stops it from being populated. The fields are package-private, so only code in
     * this package can read them directly.
     */
    class AllCircle {
        /**
         * Count the server reports for the query; it stays 0 if the response omits it.
         */
        int totalRow;
        /**
         * The circles on the requested page; it is null rather than empty when the response has no
         * list field.
         */
        List<CircleEntity> list;

    }
}
