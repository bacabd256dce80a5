/*
 * Retrofit declarations for saving, listing and deleting an enterprise's major events. Each
 * returns an RxJava Observable of BaseResponse, with paths relative to the client's base URL.
 */
package com.draretix.cocospace.expo.bigevents.service;

import com.draretix.cocospace.expo.bigevents.EventEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EventService {


    /**
     * 新增/编辑重大事件
     */
    @POST("enterprise/enterprise/enterpriseevents/save")
    Observable<BaseResponse<Object>> addEnterpriseevents(@Body JsonObject jsonObject);


    /**
     * 我所在企业的重大事件列表
     */
    @GET("enterprise/enterprise/enterpriseevents/myEnterpriseEvents/{ouid}")
    Observable<BaseResponse<EnterpriseEvents>> myEnterpriseEvents(@Path("ouid") String ouid);

    /**
     * Gson fills these fields by JSON name; being nested in an interface, the class is implicitly
     * public and static.
     */
    public class EnterpriseEvents {
        public String logoImg;
        public String name;
        public String ouid;
        public int num;
        /**
         * Passed together with num into the header's event_count text.
         */
        public int foundTime;
        public List<EventEntity> eventMaps;
    }

    /**
     * 重大事件删除
     */
    @GET("enterprise/enterprise/enterpriseevents/delete/{id}")
    Observable<BaseResponse<Object>> eventDelete(@Path("id") String id);


}
