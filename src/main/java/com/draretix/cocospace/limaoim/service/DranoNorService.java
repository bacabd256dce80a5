/*
 * Retrofit declarations for the IM backend: each method is a GET whose path segments come from its
 * arguments and whose body arrives wrapped in BaseResponse inside an RxJava Observable.
 * DranoNorModel calls all of them except getImToken, whose path it requests through OkGo instead.
 */
package com.draretix.cocospace.limaoim.service;

import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DranoNorService {
    /**
     * channelId is the friend UID that DranoNorModel passes in.
     */
    @GET("tools/im/getUserInfo/{channelId}")
    Observable<BaseResponse<ChannelUserInfo>> channelUserInfo(@Path("channelId") String channelId);

    @GET("tools/im/getUserInfo/{channelId}/{groupId}")
    Observable<BaseResponse<ChannelUserInfo>> channelUserInfo(@Path("channelId") String channelId,
                                                              @Path("groupId") String groupId);

    /**
     * 获取im token
     */
    @GET("tools/im/user/token")
    Observable<BaseResponse<Object>> getImToken();

    //好友置顶
    //@Path("channelId") 好友uid
    @GET("tools/im/setTop/{channelId}")
    Observable<BaseResponse<Object>> channelUserTop(@Path("channelId") String userId);

    //免打扰
    @GET("tools/im/setNotDisturb/{channelId}")
    Observable<BaseResponse<Object>> channelUserRemind(@Path("channelId") String userId);

    //点击 "联系商家"发起 会话
    @GET("tools/lmim/group/startChartWithOrg/{ouid}")
    Observable<BaseResponse<String>> startChartWithOrg(@Path("ouid") String ouid);

}
