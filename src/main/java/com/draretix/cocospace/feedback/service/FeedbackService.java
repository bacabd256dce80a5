/*
 * Declares a Retrofit call that POSTs a caller-built JSON request body to user/userfeedback/save
 * and emits the server's wrapped reply as an RxJava Observable.
 */
package com.draretix.cocospace.feedback.service;

import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FeedbackService {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/userfeedback/save")
    Observable<BaseResponse<Object>> addFeedBack(@Body RequestBody body);
}
