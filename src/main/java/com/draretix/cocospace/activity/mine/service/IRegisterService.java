/*
 * Retrofit endpoints that post a registration map as the JSON body, one for a person and one for
 * an enterprise. Both reply with a BaseResponse-wrapped RegisterPersonalBean stream.
 */
package com.draretix.cocospace.activity.mine.service;

import com.draretix.cocospace.bean.RegisterPersonalBean;
import com.draretix.cocospace.net.rx.BaseResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 个人 / 企业注册
 */
public interface IRegisterService {

    @POST("user/userInfo/save")
    Observable<BaseResponse<RegisterPersonalBean>> personRegister(@Body HashMap<String, Object> map);

    @POST("enterprise/enterprise/save")
    Observable<BaseResponse<RegisterPersonalBean>> enterpriseRegister(@Body HashMap<String, Object> map);
}
