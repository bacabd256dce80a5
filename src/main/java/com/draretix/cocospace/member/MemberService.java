/*
 * Declares the Retrofit endpoints for paging members, fetching ticked members and submitting
 * ticked user ids, each returning an RxJava Observable of BaseResponse.
 */
package com.draretix.cocospace.member;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MemberService {

    @POST("user/businessmember/page")
    Observable<BaseResponse<MemberEntityPack>> getMembers(@Body JsonObject jsonObject);

    @GET("user/user/group/fetchTickPerson/{tickId}")
    Observable<BaseResponse<List<MemberUserEntity>>> getSelectedUserUrl(@Path("tickId") String tickId);

    /**
     * uids goes in the query string, not in the request body.
     */
    @POST("user/user/group/initTicked")
    Observable<BaseResponse<Object>> initTicked(@Query("uids") String uids);
    /**
     * Holds the list field of a member page reply.
     */
    public class MemberEntityPack {
        public List<MemberUserEntity> list;
    }
}
