package com.draretix.cocospace.activity.mine.service;

import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonElement;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 登录、验证码、找回密码、修改手机号。The values of the slash-ended NetAddress paths are path
 * segments; getSmsCode and forgetPassword answer a plain value read through requestString.
 */
public interface ForgetPasswordService {

    // {verifyCode, username, loginType:1} | {username, password} | {verifyCode, username, unionId, loginType:4}
    @POST("login")
    Observable<BaseResponse<LoginBean>> login(@Body HashMap<String, Object> map);

    @GET("user/userInfo/getUserDetails/{uid}")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Path("uid") String uid);

    @GET("common/sms/sendVerityCode/{tel}")
    Observable<BaseResponse<JsonElement>> getSmsCode(@Path("tel") String tel);

    @POST("user/account/findBackPassword/{phone}/{code}/{afterPassword}")
    Observable<BaseResponse<JsonElement>> forgetPassword(@Path("phone") String phone, @Path("code") String code,
                                                         @Path("afterPassword") String afterPassword);

    @POST("user/account/updateTelphone/{phone}/{code}")
    Observable<BaseResponse<Object>> updatePhone(@Path("phone") String phone, @Path("code") String code);
}
