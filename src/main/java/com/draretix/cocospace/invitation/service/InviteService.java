/*
 * Declares the Retrofit endpoints under enterprise/enterprise/linkinvitations that InviModel
 * calls. Each returns an RxJava Observable of a BaseResponse that wraps the payload.
 */
package com.draretix.cocospace.invitation.service;

import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InviteService {

    /**
     * type travels as a query parameter; callers treat a reply without a url as having no QR yet.
     */
    @GET("enterprise/enterprise/linkinvitations/getQrCode")
    Observable<BaseResponse<QrDataEntity>> getInviteQr(@Query("type") int type);

    @GET("enterprise/enterprise/linkinvitations/getDetailByCode")
    Observable<BaseResponse<QrDataEntity>> getDetailByCode(@Query("code") String code);

    /**
     * The payload is typed as Object because InviModel reads only the status of this reply.
     */
    @GET("enterprise/enterprise/linkinvitations/scanQrCode")
    Observable<BaseResponse<Object>> inviateScanQrCode(@Query("uid") String uid, @Query("ouid") String ouid, @Query("type") int type);

    /**
     * 创建二维码
     */
    @POST("enterprise/enterprise/linkinvitations/save")
    Observable<BaseResponse<QrDataEntity>> saveInviteQr(@Body JsonObject jsonObject);

    /**
     * 拿自己的二维码
     */
    @GET("enterprise/enterprise/linkinvitations/inviteHelp")
    Observable<BaseResponse<QrDataEntity>> inviteHelp();

    /**
     * 拿指定用户的二维码
     */
    @GET("enterprise/enterprise/linkinvitations/getQrCodeByUid/{uid}")
    Observable<BaseResponse<QrDataEntity>> inviteHelpOther(@Path("uid")String uid);
}
