/*
 * Declares the enterprise HTTP endpoints as a Retrofit interface, which createService in the model
 * turns into callable requests. Each method returns an RxJava Observable of BaseResponse<T>, and
 * the T matches the type that the model's RequestListener receives for that call. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that builds the proxy.
 */
package com.draretix.cocospace.enterprise.service;

import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.expo.search.frg.EnterpisePack;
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

public interface EnterpriseService {

    //获取关注企业列表

    @GET("enterprise/attention/myAttention")
    Observable<BaseResponse<List<FollowEnterpriseEntity>>> getFollowedEnterprise();

    /**
     * Shares its path with sendInvite; the two differ only in the fields the model puts into the
     * JsonObject body.
     */
    @POST("enterprise/enterprise/enterpriseaccept/save")
    Observable<BaseResponse<Object>> acceptInvite(@Body JsonObject jsonObject);

    /**
     * Retrofit URL-encodes the OUID and substitutes it for {ouid}, and the other brace
     * placeholders below work the same way.
     */
    @GET("enterprise/enterprise/setMyDeafultEnterprise/{ouid}")
    Observable<BaseResponse<Object>> setdefaultenterprise(@Path("ouid") String OUID);

    /**
     * The converter serializes the map into the JSON request body, so the entry keys become field
     * names.
     */
    @POST("enterprise/enterprise/save")
    Observable<BaseResponse<EnterpriseEntity>> addenterprise(@Body HashMap<String,Object> hashMap);

    @GET("common/msg/platformmsg/updateAcceptRead")
    Observable<BaseResponse<Object>> updateAcceptRead();


    @GET("enterprise/enterprise/delEnterprise/{ouid}")
    Observable<BaseResponse<Object>> deleteenterprise(@Path("ouid") String OUID);//删除

    @GET("enterprise/enterprise/enterpriseaccept/getMyAccept")
    Observable<BaseResponse<List<InvitaAuthEntity>>> getInvitaAuthList();//我代表的企业

    @GET("enterprise/enterprise/myEnterprise")
    Observable<BaseResponse<List<MyEnterpriseEntity>>> getMyEnterprises();//我的企业

    /**
     * The body carries currentPage, pageSize and an obj filter, and the reply is a page wrapper,
     * not a bare list.
     */
    @POST("enterprise/enterprise/page")
    Observable<BaseResponse<EnterpisePack>> searchEnterpise(@Body JsonObject jsonObject);// 搜索

    @GET("enterprise/attention/attentionOrCenten/{ouid}")
    Observable<BaseResponse<Object>> followEnterprise(@Path("ouid")String OUID);//关注


    @POST("enterprise/enterprise/enterpriseaccept/save")
    Observable<BaseResponse<Object>> sendInvite(@Body JsonObject jsonObject);// 申请添加关联企业

    @GET("enterprise/enterprise/enterpriseClaimList/{mobilePhone}")
    Observable<BaseResponse<List<EnterpriseEntity>>> getEnterpriseClaimList(@Path("mobilePhone")String mobilePhone);
    //获取认证企业列表

    @GET("enterprise/enterprise/enterpriseaccept/delete/{id}")
    Observable<BaseResponse<Object>> deleteRelationship(@Path("id")String id);

    /**
     * Retrofit appends the int as ?type=value on the request URL.
     */
    @GET("enterprise/enterprise/claimType")
    Observable<BaseResponse<List<ClaimTypeEntity>>> claimType(@Query("type")int type);

    /**
     * Sends four query parameters on a GET, and Retrofit leaves any null String argument out of
     * the URL.
     */
    @GET("enterprise/enterprise/claimOrJoinEnterprise")
    Observable<BaseResponse<Object>> claimOrJoinEnterprise(@Query("ouid")String OUID,@Query("remark")String remark,
                                                        @Query("realName")String realName,@Query("type")int type);

    @GET("enterprise/enterpriseuserapply/applyList")
    Observable<BaseResponse<List<EnterpriseApplyEntity>>> enterpriseApplyList();

    @GET("enterprise/enterpriseuserapply/reject/{id}")
    Observable<BaseResponse<Object>> rejectApply(@Path("id")String id);

    @GET("enterprise/enterpriseuserapply/access/{id}")
    Observable<BaseResponse<Object>> accessApply(@Path("id")String id);
}
