/*
 * Declares the Retrofit endpoints for labels, each returning an RxJava Observable of a
 * BaseResponse wrapper. Save sends a JSON body by POST, while delete and the two list reads use
 * GET, and delete places the label id in the URL path.
 */
package com.draretix.cocospace.notes.lable.service;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LabelService {

    @POST("tools/notes/notelabel/save")
    Observable<BaseResponse<LabelEntity>> saveLable(@Body JsonObject params);

    @GET("tools/notes/notelabel/delete/{id}")
    Observable<BaseResponse<Object>> deleteLabel(@Path("id") String id);

    @GET("tools/notes/notelabel/myLableList")
    Observable<BaseResponse<List<LabelEntity>>> getLableList();

    @GET("tools/notes/notelabel/myLableListManage")
    Observable<BaseResponse<List<LabelEntity>>> myLableListManage();
}
