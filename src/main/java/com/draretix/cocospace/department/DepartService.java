/*
 * Declares the department and member endpoints for Retrofit, each returning an RxJava Observable
 * of a BaseResponse that wraps the payload. Path parameters are substituted into the URL and Query
 * parameters are appended to it. Paths are relative, so the base URL of the Retrofit instance
 * decides the host.
 */
package com.draretix.cocospace.department;

import com.draretix.cocospace.activity.mine.bean.AddEmloyeeBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.AddDepartmentBean;
import com.draretix.cocospace.bean.DeptUserInfo;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DepartService {

    /**
     * Returns the children of orgId as selectable department entries.
     */
    @GET("maillist/dept/getChildren/{orgId}")
    Observable<BaseResponse<List<ChooseDepartEntity>>> getEmployeeList(@Path("orgId") String orgId);

    @POST("maillist/dept/save")
    Observable<BaseResponse<AddDepartmentBean>> addDepartment(@Body RequestBody requestBody);

    @POST("maillist/deptuser/save")
    Observable<BaseResponse<AddEmloyeeBean>> addEmployee(@Body RequestBody requestBody);

    /**
     * Deletion here is sent as a GET, with the department id in the path.
     */
    @GET("maillist/dept/delete/{orgId}")
    Observable<BaseResponse<String>> deleteOrg(@Path("orgId") String orgId);

    @GET("maillist/dept/getDetail/{orgId}")
    Observable<BaseResponse<DepartListEntity>> getDepartList(@Path("orgId") String orgId);

    @GET("maillist/deptuser/getDeptUser")
    Observable<BaseResponse<DeptUserInfo>> getDeptUserInfo(@Query("ouid") String ouid, @Query("uid") String uid);

    @GET("maillist/deptuser/deleteUser")
    Observable<BaseResponse<String>> deleteDepartUser(@Query("ouid") String ouid, @Query("uid") String uid);


    /**
     * This is a POST whose ids travel as a query parameter, not in a request body.
     */
    @POST("maillist/deptuser/batchDelete")
    Observable<BaseResponse<Object>> deleteDeptUser(@Query("ids") String ids);

    /**
     * DepartUserDetailActivity passes the eid from getDeptUserInfo here.
     */
    @GET("maillist/orgUserData/find/{eid}")
    Observable<BaseResponse<DepartUserDetailEntity>> getDeptUser(@Path("eid") String eid);

    /**
     * Like the delete above, this state change is a GET, with the uid in the path.
     */
    @GET("maillist/orgUserData/quit/{uid}")
    Observable<BaseResponse<Object>> quitDeptUser(@Path("uid") String uid);

    /**
     * The body is a Gson JsonObject rather than a RequestBody built by the caller.
     */
    @POST("maillist/orgUserData/save")
    Observable<BaseResponse<Object>> sveDeptUser(@Body JsonObject jsonObject);

}
