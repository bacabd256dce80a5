/*
 * Retrofit declaration of the enterprise-detail endpoints. Each method maps to a path relative to
 * the base URL of the Retrofit instance that creates it, and its result is wrapped in a
 * BaseResponse envelope. GET methods take ids through path placeholders. POST methods send their
 * argument as a JSON body through the configured converter.
 */
package com.draretix.cocospace.expo.detail;

import com.draretix.cocospace.activity.browse.bean.AcceptRelationshipBean;
import com.draretix.cocospace.activity.browse.bean.BusinessInfoBean;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.bean.getBusinessCountBean;
import com.draretix.cocospace.evaluate.CommentEntityPack;
import com.draretix.cocospace.expo.ExpoEntityPack;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.record.RecordEntityPack;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExpoDetailService {

    @GET("enterprise/enterprise/findEnterpriseDetails/{enterpriseId}")
    Observable<BaseResponse<EnterpriseDetail>> getEnterpriseDetail(@Path("enterpriseId") String ouid, @Query("searchUid") String searchUid);
    /**
     * The JsonObject is posted as is, so the caller decides every paging and filter field.
     */
    @POST("enterprise/enterprise/dynamic/page")
    Observable<BaseResponse<ExpoEntityPack>> getDynamicPage(@Body JsonObject object);
    /**
     * Despite being a like action, this is a GET with the id in the path. The Boolean result is
     * the server's flag.
     */
    @GET("enterprise/givelike/like/{id}")
    Observable<BaseResponse<Boolean>> addLike_new(@Path("id") String id);
    @GET("common/business/businessinfo/getBusinessCount/{id}")
    Observable<BaseResponse<getBusinessCountBean>> getBusinessCount(@Path("id") String id);
    @GET("common/business/businessinfo/getInfoByOuid/{ouid}")
    Observable<BaseResponse<BusinessInfoBean>> getBusinessInfo(@Path("ouid") String ouid);
     @POST("enterprise/evaluate/page")
    Observable<BaseResponse<CommentEntityPack>> getEvaluateOther(@Body JsonObject object);
    /**
     * The path segment is the enterprise id whose accept relationships are listed.
     */
    @GET("enterprise/enterprise/enterpriseaccept/selectAcceptRelationship/{mBeEnterpriseId}")
    Observable<BaseResponse<AcceptRelationshipBean>> getAcceptEnterpriseList(@Path("mBeEnterpriseId") String mBeEnterpriseId);

    /**
     * The map is serialised as a JSON object. The model puts only page and rows into it.
     */
    @POST("space/activities/activities_page")
    Observable<BaseResponse<RecordEntityPack>> getSpaceActivityListData(@Body HashMap<String, Object> body);
}
