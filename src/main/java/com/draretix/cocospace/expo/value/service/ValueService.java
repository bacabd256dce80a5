/*
 * Declares the Retrofit endpoints for adding, editing and deleting provider products. Each returns
 * an RxJava Observable of a BaseResponse whose payload is left untyped as Object.
 */
package com.draretix.cocospace.expo.value.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.request.ProductAddRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Add and edit post JSON bodies, and the add call takes a list. Delete is a GET with the ids in
 * the query string.
 */
public interface ValueService {
    /**
     * 添加服务商服务、产品
     *
     * @param data 服务商服务、产品
     */
    @POST("enterprise/enterprise/product/addProduct")
    Observable<BaseResponse<Object>> addValue(@Body List<ProductAddRequest> data);


    /**
     * 编辑服务商服务、产品
     *
     * @param data 服务商服务、产品
     */
    @POST("enterprise/enterprise/product/editProduct")
    Observable<BaseResponse<Object>> editValue(@Body ProductAddRequest data);


    /**
     * 删除
     *
     * @param ids 要删除的ID
     */
    @GET("enterprise/enterprise/product/deleteProduct")
    Observable<BaseResponse<Object>> deleteValue(@Query("ids") String ids);

}
