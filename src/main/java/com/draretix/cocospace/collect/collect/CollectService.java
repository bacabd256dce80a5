/*
 * Retrofit description of the delete-collection endpoint: a GET request that carries the id as a
 * query parameter and returns a BaseResponse.
 */
package com.draretix.cocospace.collect.collect;

import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CollectService {

    /**
     * 取消收藏
     * @param id 收藏id
     */
    @GET("enterprise/enterprise/dynamiccollection/deleteCollection")
    Observable<BaseResponse<Object>> deleteCollect(@Query("id") String id);
}
