/*
 * Retrofit definition of the three agenda endpoints: saving a schedule from a JSON body, fetching
 * one schedule by id, and deleting by id and type. Each returns an RxJava Observable of a wrapped
 * response.
 */
package com.draretix.cocospace.calendar.service;

import com.draretix.cocospace.bean.AgendaDetailBean;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public  interface AgendaService {
    @POST("calendar/calendarschedule/save")
    Observable<BaseResponse<Object>>  updateAgenda(@Body JsonObject data);

    @GET("calendar/schedule/getScheduleById/{id}")
    Observable<BaseResponse<AgendaDetailBean>> finddetail(@Path("id") String id);

    @GET("calendar/schedule/delTask/{id}/{type}")
    Observable<BaseResponse<Object>> delTask(@Path("id") String id, @Path("type") String type);
}
