/*
 * Retrofit interface that declares the mail list HTTP endpoints as relative paths resolved against
 * the client's base URL. Each method returns an RxJava Observable of BaseResponse wrapping the
 * expected data. GET calls pass their inputs as query parameters, and POST calls take a
 * ready-built JSON RequestBody from CocoMaillistModel.
 */
package com.draretix.cocospace.maillist.service;

import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.activity.mine.bean.InviteContactBean;
import com.draretix.cocospace.bean.SearchUserAndOrgEntity;
import com.draretix.cocospace.bean.SearchUserEntity;
import com.draretix.cocospace.maillist.CocoContactEntity;
import com.draretix.cocospace.maillist.CompanyInfo;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.search.UserAndGroupPack;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CocoMaillistService {

    @GET("maillist/contactrecord/contactList")
    Observable<BaseResponse<List<CocoContactEntity>>> getFrequentContacts();

    @GET("maillist/dept/getUserDefaultOrg")
    Observable<BaseResponse<CompanyInfo>> getCurrentCompany();

    /**
     * Serves both the full directory and keyword search, depending on whether searchKey is set;
     * rootId is sent alongside it.
     */
    @GET("maillist/getMailList")
    Observable<BaseResponse<List<ContactInfoBean>>> getMailList(@Query("searchKey") String searchKey, @Query("rootId") String rootId);

    @GET("maillist/friendsref/myFriends")
    Observable<BaseResponse<List<FriendEntity>>> getFriendsList();

    /**
     * The body is the {"contact": ...} JSON built in addContact, and the reply is kept as a raw
     * ResponseBody.
     */
    @POST("maillist/contactrecord/save")
    Observable<BaseResponse<ResponseBody>> addSaveContact(@Body RequestBody body);

    @GET("maillist/search")
    Observable<BaseResponse<List<SearchUserEntity>>> searchUser(@Query("searchKey") String searchKey);

    /**
     * Unlike the other searches, this path sits under tools/lmim, not maillist, and
     * CocoMaillistModel.searchGroupAndUser calls it.
     */
    @GET("tools/lmim/group/personGroupSearch")
    Observable<BaseResponse<List<UserAndGroupPack>>> searchGroupAndUser(@Query("searchKey") String searchKey);

    /**
     * Expects the beTel and remark JSON object built in inviteContact.
     */
    @POST("maillist/invitelist/save")
    Observable<BaseResponse<InviteContactBean>> inviteContact(@Body RequestBody body);

    @GET("maillist/innerSearch")
    Observable<BaseResponse<List<SearchUserAndOrgEntity>>> searchUserAndOrg(@Query("searchKey") String searchKey);

}
