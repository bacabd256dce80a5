/*
 * Declares the group HTTP endpoints for Retrofit. Each method maps to a relative URL: group ids
 * fill @Path segments, JSON bodies go out with @Body, and the remark travels as a query parameter.
 * Every call returns an RxJava Observable of BaseResponse wrapping the payload type.
 */
package com.draretix.cocospace.limaoim.group.service;

import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupService {
    @GET("tools/lmim/group/info/{groupId}")
    Observable<BaseResponse<GroupEntity>> groupInfo(@Path("groupId") String groupId);

    /**
     * Returns the full detail including members; this is the endpoint that GroupModel.getGroupInfo
     * uses.
     */
    @GET("tools/lmim/group/find/{groupId}")
    Observable<BaseResponse<GroupEntity>> groupDetail(@Path("groupId") String groupId);


    /**
     * Takes a version number as a second path segment; GroupModel stores a curVersion from each
     * detail answer in the channel extraMap.
     */
    @GET("tools/lmim/group/incData/{groupId}/{curVersion}")
    Observable<BaseResponse<GroupEntity>> groupDetailInfoByVersion(@Path("groupId") String groupId, @Path("curVersion") int curVersion);


    @POST("tools/lmim/group/save")
    Observable<BaseResponse<GroupEntity>> createGroup(@Body JsonObject jsonObject);

    @POST("tools/lmim/group/removeMember")
    Observable<BaseResponse<Object>> removeMember(@Body JsonObject jsonObject);

    @POST("tools/lmim/group/addMember")
    Observable<BaseResponse<Object>> addMember(@Body JsonObject jsonObject);

    /**
     * myGroup and myGroups post to the same URL and differ only in the wrapper the list is parsed
     * into.
     */
    @POST("tools/lmim/group/myGroup")
    Observable<BaseResponse<MyGroupEntity>> myGroup(@Body JsonObject jsonObject);

    @POST("tools/lmim/group/myGroup")
    Observable<BaseResponse<GroupsPack>> myGroups(@Body JsonObject jsonObject);

    @GET("tools/lmim/group/setTop/{groupId}")
    Observable<BaseResponse<Object>> setTopGroup(@Path("groupId") String groupId);

    @GET("tools/lmim/group/setDisturb/{groupId}")
    Observable<BaseResponse<Object>> setDisturbGroup(@Path("groupId") String groupId);

    @GET("tools/lmim/group/quit/{groupId}")
    Observable<BaseResponse<Object>> quitGroup(@Path("groupId") String groupId);


    @POST("tools/lmim/group/updateName")
    Observable<BaseResponse<Object>> updateGroupName(@Body JsonObject jsonObject);

    @POST("tools/lmim/group/uploadPhoto")
    Observable<BaseResponse<Object>> updateGroupAvatar(@Body JsonObject jsonObject);

    @POST("tools/lmim/group/updateNotice")
    Observable<BaseResponse<Object>> updateGroupNotice(@Body JsonObject jsonObject);


    /**
     * A GET whose values travel as the groupId and remark query parameters, so the remark appears
     * in the request URL.
     */
    @GET("tools/lmim/group/updateMyRemark")
    Observable<BaseResponse<Object>> updateMyRemarkInGroup(@Query("groupId") String groupId, @Query("remark") String remark);


    class MyGroupEntity {
        public List<GroupEntity> list;
    }

    /**
     * Holds the page returned for GroupModel.getGroups; its list field has package access and is
     * read within this package.
     */
    class GroupsPack {
        List<GroupEntity> list;
    }


}
