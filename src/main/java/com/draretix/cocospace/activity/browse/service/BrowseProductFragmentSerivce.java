/*
 * Declares the Retrofit endpoints for adding products, which posts a whole list of
 * ProductAddRequest bodies in one call, and for editing a single product. Both return an RxJava
 * Observable of a BaseResponse with an untyped payload.
 */
package com.draretix.cocospace.activity.browse.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.request.ProductAddRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BrowseProductFragmentSerivce {

    // 新增商品
    @POST("enterprise/enterprise/product/addProduct")
    Observable<BaseResponse<Object>> addProduct(@Body List<ProductAddRequest> request);


    //修改商品
    @POST("enterprise/enterprise/product/editProduct")
    Observable<BaseResponse<Object>> editProduct(@Body ProductAddRequest request);
}
