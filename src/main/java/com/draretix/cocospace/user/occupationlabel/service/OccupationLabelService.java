/*
 * Retrofit declarations for the occupation-label endpoints. Each returns an Observable of
 * BaseResponse for OccupationLabelModel to subscribe through BaseModel.request. The GET calls put
 * ids into path segments. The authorisation call posts a JSON body that the model assembles.
 */
package com.draretix.cocospace.user.occupationlabel.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.user.occupationlabel.ApprovalUserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * A path value containing a slash is percent-encoded by Retrofit, so it cannot split into extra
 * segments.
 */
public interface OccupationLabelService {


    /**
     * desc: 保存行业标签
     *
     * @param labelIds:标签ID数组，多个以分隔
     */
    @GET("user/user/personalinfo/saveOccupationLabel/{ids}")
    Observable<BaseResponse<Object>> saveOccupationLabel(@Path("ids") String labelIds);


    /**
     * desc: 删除行业标签
     *
     * @param labelId:标签ID
     */
    @GET("user/user/personalinfo/deleteLabel/{code}")
    Observable<BaseResponse<Object>> deleteOccupationLabel(@Path("code") String labelId);


    /**
     * desc: 认证行业标签
     */
    @POST("user/user/occupationlabelaccept/save")
    Observable<BaseResponse<Object>> authOccupationUser(@Body JsonObject jsonObject);


    /**
     * desc: 获取审核通过的用户
     *
     * @param labelId:标签ID
     */
    @GET("user/user/occupationlabelaccept/acceptList/{uid}/{code}")
    Observable<BaseResponse<List<ApprovalUserEntity>>> occupationlabelaccept(@Path("uid") String currentUid, @Path("code") String labelId);

}
