/*
 * Retrofit declarations for calendar tag groups. They fetch the default group, page through
 * groups, and create or update one, each returning a BaseResponse-wrapped Observable.
 */
package com.draretix.cocospace.calendar.sharegroup.service;

import com.draretix.cocospace.calendar.sharegroup.ShareGroupnEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 行事历共享组 (calendar tags).
 */
public interface ShareGroupService {

    @GET("calendar/calendartag/queryDefaultTag")
    Observable<BaseResponse<ShareGroupnEntity>> getDefaultShareGroup();

    // {currentPage, pageSize} -> {list, totalRow}
    @POST("calendar/calendartag/page")
    Observable<BaseResponse<ShareGroupPack>> getShareGroupList(@Body JsonObject object);

    // {tagId ("" = new), tagName, isDefault, tagMembers: "uid,uid"}
    @POST("calendar/calendartag/save")
    Observable<BaseResponse<ShareGroupnEntity>> saveShareGroup(@Body JsonObject object);

    /**
     * Body of a page reply: totalRow is the total count and list holds the rows of the requested
     * page.
     */
    class ShareGroupPack {
        public int totalRow;
        public List<ShareGroupnEntity> list;
    }
}
