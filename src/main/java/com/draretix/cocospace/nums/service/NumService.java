package com.draretix.cocospace.nums.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.nums.NumEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NumService {
    /**
     * Both arguments become path segments, so id goes into the URL path, not the query.
     */
    @GET("user/account/search/{id}/{type}")
    Observable<BaseResponse<List<NumEntity>>> getNumList(@Path("id") String id, @Path("type") int type);
}
