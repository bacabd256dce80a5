/*
 * Declares the Retrofit product endpoints: a page fetch that posts a JSON body, and GETs for
 * delete (ids as a query), top (id in the path) and refresh (ouid in the path). Relative paths are
 * joined to the client's base URL, and each reply arrives as an RxJava Observable of BaseResponse.
 */
package com.draretix.cocospace.product.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.product.ProductEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductService {
    @POST("enterprise/enterprise/product/page")
    Observable<BaseResponse<ProductPack>> getProductData(@Body JsonObject jsonObject);

    @GET("enterprise/enterprise/product/deleteProduct")
    Observable<BaseResponse<Object>> deleteProduct(@Query("ids") String ids);

    @GET("enterprise/enterprise/product/roofPlacement/{id}")
    Observable<BaseResponse<Object>> topProduct(@Path("id") String id);

    @GET("enterprise/enterprise/product/oneClickRefresh/{ouid}")
    Observable<BaseResponse<Object>> refreshProduct(@Path("ouid") String ouid);

    //    一个Model类接收 list数据
    class ProductPack {
        public List<ProductEntity> list;
    }

}
