/*
 * Declares the Retrofit endpoints behind expo search: reading history and hot tags, saving a
 * search term, clearing history and looking up users by name. Each endpoint wraps its data in a
 * BaseResponse Observable.
 */
package com.draretix.cocospace.expo.search;

import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExpoSearchService {
    /**
     * Takes the uid twice, as the path segment and as a query parameter, and returns a list of
     * strings.
     */
    @GET("enterprise/enterprise/searchtags/getHistory/{uid}")
    Observable<BaseResponse<List<String>>> addSearchHistoryTag(@Path("uid")String uid, @Query("uid")String suid);//获取搜索历史

    @POST("enterprise/enterprise/searchtags/save")
    Observable<BaseResponse<Object>> addSearchTag(@Body HashMap<String, Object> params);//保存一个搜索词

    @GET("user/account/searchByName/{name}")
    Observable<BaseResponse<List<ExpoUser>>> searchUserByName(@Path("name") String name);//搜索用户

    @GET("enterprise/enterprise/searchtags/get/{tagType}")
    Observable<BaseResponse<List<String>>> getSearchTagList(@Path("tagType")String tagType);//获取热搜词

    @POST("enterprise/enterprise/searchtags/deleteHistory")
    Observable<BaseResponse<Boolean>> clearSearchRecord(@Body HashMap<String,Object> params);//清除所有搜索记录
}
