package com.draretix.cocospace.login.service;

import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 微信登录、绑定检查、扫码登录
 */
public interface LoginService {

    // {unionId, loginType:3}; statusCode 3001 when no phone is bound yet
    @POST("login")
    Observable<BaseResponse<LoginBean>> wechatLogin(@Body JsonObject object);

    // data true when the phone can be bound to this WeChat account
    @GET("user/account/checkBindStatus")
    Observable<BaseResponse<Boolean>> checkBindeStatus(@Query("telphone") String phone, @Query("unionId") String unionid);

    @GET("tools/scan/bindToken/{tokenId}")
    Observable<BaseResponse<Object>> pcLogin(@Path("tokenId") String tokenId);
}
