/*
 * Retrofit declaration of the HTTP endpoints for likes, comments and replies, each returning an
 * RxJava Observable of a BaseResponse wrapper. Ids go into path segments, and only saving a
 * comment sends a request body, built from a string map that the caller fills. Paths are relative
 * to the base URL of whatever Retrofit instance creates the service.
 */
package com.draretix.cocospace.common;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each method returns an Observable, so a request is sent only once the caller subscribes.
 */
public interface CommonService {

    /**
     * 点赞
     * */
    @GET("biz/givelike/like/{targetId}/{type}")
    Observable<BaseResponse<Object>>praise(
            @Path("targetId")String targetId,
            @Path("type")int type
    );

    /**
     * 是否已点赞
     * */
    @GET("biz/givelike/isLikedIt/{targetId}")
    Observable<BaseResponse<Boolean>>isLike(
            @Path("targetId")String targetId
    );

    /**
     * 点赞列表
     * */
    @GET("biz/givelike/selectLikeUsers/{targetId}")
    Observable<BaseResponse<List<BasicUserInfo>>>praiseList(
            @Path("targetId")String targetId
    );

    /**
     * 评论,发表,回复
     * */
    @POST("enterprise/comment/save")
    Observable<BaseResponse<DynamicReplayEntity>>addComment(
            @Body HashMap<String,String> hashMap
    );

    /**
     * 获取评论列表
     * */
    @GET("biz/comment/getComment/{targetId}")
    Observable<BaseResponse<List<CommentEntity>>>getCommentList(
            @Path("targetId")String targetId
    );

    /**
     * 删除评论
     * */
    @GET("enterprise/comment/delete/{id}")
    Observable<BaseResponse<Object>>deletecommet(
            @Path("id")String id
    );

    /**
     * 获取全部回复列表
     * */
    @GET("enterprise/comment/commentList/{id}")
    Observable<BaseResponse<ReplayPack>>getAllReplayList(
            @Path("id")String parentId);
    /**
     * 获取更多回复列表
     * */
    @GET("enterprise/comment/subCommentList/{commentID}")
    Observable<BaseResponse<ReplayPack>>getMoreRepay(
            @Path("commentID")String parentId
    );
    /**
     * 点赞评论
     * */
    @GET("enterprise/givelike/commentLike/{businessID}/{commentID}")
    Observable<BaseResponse<Object>>commentPraise(
            @Path("businessID")String businessID,
            @Path("commentID")String commentId
    );

    /**
     * Payload of both reply-list calls; it keeps hot replies apart from the others.
     */
    class ReplayPack{
       /**
        * Hot replies; list holds the regular ones.
        */
       List<DynamicReplayEntity>hotComment;
       List<DynamicReplayEntity>list;
    }
}
