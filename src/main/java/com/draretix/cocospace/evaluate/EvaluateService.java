/*
 * Retrofit declarations for the review endpoints, each returning an `Observable` that wraps the
 * server reply in `BaseResponse`.
 */
package com.draretix.cocospace.evaluate;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EvaluateService {

  //删除评论
  @GET("enterprise/evaluate/delete/{id}")
  Observable<BaseResponse<Object>> deleteEvaluate(@Path("id") String id);

  /**
   * The JSON object is posted as the request body exactly as the caller built it, and the reply is
   * one page of reviews.
   */
  @POST("enterprise/evaluate/page")
  Observable<BaseResponse<CommentEntityPack>> getEvaluateOther(@Body JsonObject jsonObject);

  //我对评价进行申诉
  @POST("enterprise/evaluateAppeal/save")
  Observable<BaseResponse<Object>> evaluateAppeal(@Body RequestBody body);


}
