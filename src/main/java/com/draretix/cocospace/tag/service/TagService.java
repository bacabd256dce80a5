/*
 * Retrofit interface for the tag HTTP endpoints; each method returns an RxJava Observable of
 * BaseResponse wrapping the payload, with paths resolved against the client's base URL.
 */
package com.draretix.cocospace.tag.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.tag.TagEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TagService {
    @POST("enterprise/community/save")
    Observable<BaseResponse<TagEntity>> addTag(@Body JsonObject jsonObject);
    @GET("enterprise/community/tagCheck")
    Observable<BaseResponse<List<TagEntity>>> getTagCheck();

    @GET("enterprise/community/subscribeTagCheck")
    Observable<BaseResponse<List<TagEntity>>> getAllTags();

    /**
     * ids is substituted into the path and URL-encoded as a single segment.
     */
    @GET("enterprise/enterprise/tagsubscribe/tagSubscribe/{ids}")
    Observable<BaseResponse<Object>> subscrieeTag(@Path("ids") String ids);
}
