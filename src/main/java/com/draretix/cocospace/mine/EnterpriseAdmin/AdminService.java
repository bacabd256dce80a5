/*
 * Declares the Retrofit GET endpoints for enterprise administrators, each keyed by the ouid path
 * segment. Every response is wrapped in BaseResponse and exposed as an RxJava Observable that
 * AdminModel subscribes through request.
 */
package com.draretix.cocospace.mine.EnterpriseAdmin;

import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AdminService {
    @GET("enterprise/enterprise/adminList/{ouid}")
    Observable<BaseResponse<List<AdminpersonBean>>> getadminList(@Path("ouid") String ouid);

    @GET("enterprise/enterprise/allAdminList/{ouid}")
    Observable<BaseResponse<List<AdminpersonBean>>> allAdminList(@Path("ouid") String ouid);

    /**
     * uids is appended as a query string, so one call can carry whatever list format the string
     * holds.
     */
    @GET("enterprise/enterprise/setEnterpriseAdmin/{ouid}")
    Observable<BaseResponse<Object>> settingadmin(@Path("ouid") String ouid, @Query("uids") String uids);

    /**
     * Both ouid and uids are path segments, so uids must not be null or Retrofit rejects the call.
     */
    @GET("enterprise/enterprise/changeEnterpriseOwner/{ouid}/{uids}")
    Observable<BaseResponse<Object>> settingadminchange(@Path("ouid") String ouid, @Path("uids") String uids);
}
