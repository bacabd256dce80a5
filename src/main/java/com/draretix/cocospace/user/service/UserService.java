/*
 * Retrofit declarations for the user, profile, visitor, card, remark and configuration endpoints.
 * Each method returns an Observable of BaseResponse that UserModel subscribes to through
 * BaseModel.request. Identifiers go into path segments or query parameters. Request bodies are
 * either JsonObject instances built by UserModel or HashMaps, which are serialised as JSON objects
 * with one key per entry.
 */
package com.draretix.cocospace.user.service;

import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.user.DepartUserInfoEntity;
import com.draretix.cocospace.user.PersonalInfoEntity;
import com.draretix.cocospace.user.UserDetailEntity;
import com.draretix.cocospace.user.UserInfoEntity;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    /**
     * desc: 获取用户个人基本信息
     *
     * @param uid:用户ID
     */
    @GET("user/personal/getPersonalBriefByUid/{uid}")
    Observable<BaseResponse<UserInfoEntity>> getUserBasicInfo(@Path("uid") String uid);


    /**
     * desc: 开启关闭显示真实名字
     */
    @GET("user/user/personalinfo/editShowRealName/{status}")
    Observable<BaseResponse<Object>> editShowRealName(@Path("status") int status);


    /**
     * desc: 获取用户个人详细信息
     *
     * @param uid:用户ID
     */
    @GET("user/personal/getPersonalDetailByUid/{uid}")
    Observable<BaseResponse<UserDetailEntity>> getUserDetailInfo(@Path("uid") String uid, @Query("ouid") String ouid);


    /**
     * desc: 获取用户个人信息
     *
     * @param uid:用户ID
     */
    @GET("user/user/personalinfo/getPersonalBriefByUid/{uid}")
    Observable<BaseResponse<PersonalInfoEntity>> getPersonalBriefInfo(@Path("uid") String uid);


    /**
     * desc: 获取个人详细信息
     */
    @GET("user/user/personalinfo/getPersonalDetail")
    Observable<BaseResponse<PersonalInfoEntity>> getPersonalDetail();


    /**
     * desc: 保存个人详细信息
     */
    @POST("user/user/personalinfo/savePersonal")
    Observable<BaseResponse<Object>> editUserInfo(@Body JsonObject jsonObject);


    /**
     * desc: 保存介绍
     */
    @POST("user/user/personalinfo/editShowMe")
    Observable<BaseResponse<Object>> editShowMe(@Body JsonObject jsonObject);


    /**
     * desc: 获取用户好友信息
     */
    @GET("tools/lmim/group/personGroupSearchDetail")
    Observable<BaseResponse<DepartUserInfoEntity>> getUserInfo(@Query("id") String uid);


    /**
     * desc:  保存好友备注
     */
    @POST("user/user/friendremark/save")
    Observable<BaseResponse<Object>> saveFrinedRemark(@Body JsonObject jsonObject);




    /**
     *更新用户信息
     */
    @POST("user/personal/savePersonal")
    Observable<BaseResponse<UserInfoBean>> updateUserInfo(@Body HashMap<String, Object> map);

    /**
     * Posts the contact map built by UserModel.privateLatter. Its response is never read.
     */
    @POST("maillist/contactrecord/save")
    Observable<BaseResponse<Object>> privateLatter(@Body HashMap<String, Object> map);

    /**
     * Takes no parameters. The response data is read as a plain string array.
     */
    @GET("user/envConfig/myenv")
    Observable<BaseResponse<String[]>> userConfig();



    /**
     * desc: 获取用户名片信息
     */
    @GET("user/usercard/cardInfo/{uid}")
    Observable<BaseResponse<CardEntity>> getUserCard(@Path("uid") String uid);


    /**
     * 我的访客
     */
    @POST("user/uservisite/myVisite/{uid}")
    Observable<BaseResponse<ViewsEntityPack>> myVisite(@Path("uid") String uid, @Body JsonObject object);

    /**
     * Wrapper for the myVisite response data. Gson fills list from a list key and ignores any
     * other keys.
     */
    class ViewsEntityPack {
        /**
         * Left null when the response data has no list key. UserModel then passes that null on to
         * its listener.
         */
        public List<ViewsEntity> list;
    }


    /**
     * 保存名片
     */
    @POST("user/usercard/save")
    Observable<BaseResponse<Object>> editUserCard(@Body JsonObject object);

}
