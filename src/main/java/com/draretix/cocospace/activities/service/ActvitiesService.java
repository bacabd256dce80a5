/*
 * Retrofit definition of the paged activity query: a JSON body is POSTed to the activity page
 * endpoint, and the reply is a BaseResponse whose payload wraps the list.
 */
package com.draretix.cocospace.activities.service;

import com.draretix.cocospace.activities.ActivitiesEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActvitiesService {

    class Act {
        List<ActivitiesEntity> list;
    }

    @POST("tools/activity/activity/page")
    Observable<BaseResponse<Act>> getActList(@Body JsonObject jsonObject);
}
