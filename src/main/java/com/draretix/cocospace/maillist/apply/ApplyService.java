/*
 * Retrofit endpoints for friend requests. Each returns an Rx Observable of the shared response
 * wrapper. ApplyModel subscribes to these through BaseModel.request.
 */
package com.draretix.cocospace.maillist.apply;

import com.draretix.cocospace.activity.mine.contactlist.bean.AddFriendBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApplyService {
    @GET("maillist/friendapply/applyList")
    Observable<BaseResponse<List<ApplyEntity>>> getApplyList();

    /**
     * The path placeholder is named uid, but ApplyModel fills it with the request's id.
     */
    @GET("maillist/friendapply/access/{uid}")
    Observable<BaseResponse<Boolean>> acceptApply(@Path("uid") String targetid);

    @GET("maillist/friendapply/reject/{uid}")
    Observable<BaseResponse<Boolean>> rejectApply(@Path("uid") String targetid);

    /**
     * searchKey is sent as a form-encoded field, while save below takes a prebuilt JSON body.
     */
    @FormUrlEncoded
    @POST("maillist/friendapply/searchFriend")
    Observable<BaseResponse<List<FriendInfoBean>>> searchFriend(@Field("searchKey") String searchKey);

    @POST("maillist/friendapply/save")
    Observable<BaseResponse<AddFriendBean>> addFriend(@Body RequestBody body);
}
