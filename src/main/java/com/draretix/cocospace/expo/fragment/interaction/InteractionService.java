/*
 * Declares the Retrofit endpoints that fetch an enterprise's interaction summary, save an
 * evaluation from a JSON body and delete one; the ouid and id arguments are substituted into their
 * paths.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface InteractionService {

    @GET("enterprise/enterprise/interaction/{ouid}")
    Observable<BaseResponse<InteractionEntity>> interaction(@Path("ouid") String ouid);

    @POST("enterprise/evaluate/save")
    Observable<BaseResponse<Object>> addEvaluate(@Body JsonObject jsonObject);

    @GET("enterprise/evaluate/delete/{id}")
    Observable<BaseResponse<Object>> deleteEvaluate(@Path("id") String pkid);

}
