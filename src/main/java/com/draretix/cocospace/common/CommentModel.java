/*
 * Wraps the comment and praise endpoints of CommonService. Each method builds the service call,
 * hands it to the inherited request helper, and turns the RequestListener's success or failure
 * into a small callback with a code, a message and any result. Success reports
 * HttpResponseCode.success with an empty message, and failure passes the server code and message
 * through. One instance is shared.
 */
package com.draretix.cocospace.common;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentModel extends BaseModel {

    private CommentModel(){}

    /**
     * Holder-class idiom: the instance is created when CommentModelBinder is first loaded, which
     * the JVM does once and thread-safely.
     */
    public static CommentModel getInstance() {
        return CommentModelBinder.commentModel;
    }

    public interface IisPraise{
        void onResult(int code, String msg, boolean isPraise);
    }

    /**查询是否点赞
     */
    public void isPraise(String target, IisPraise iisPraise){
        // No callback fires when the listener is null or the server returns no Boolean. On failure
        // the result defaults to false.
        request(createService(CommonService.class).isLike(target), new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isLike) {
                if(iisPraise!=null&&isLike!=null){
                    iisPraise.onResult(HttpResponseCode.success,"",isLike);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(iisPraise!=null){
                    iisPraise.onResult(code,msg,false);
                }
            }
        });
    }

    /**执行点赞操作
     */
    public void praise(String target,int type, IcommonListener icommonListener){
        // type goes to the endpoint unchanged. On success the listener fires only if the response
        // carries data, so a null body produces no callback.
        request(createService(CommonService.class).praise(target,type), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if(icommonListener!=null&&data!=null){
                    icommonListener.onResult(HttpResponseCode.success,"");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(icommonListener!=null){
                    icommonListener.onResult(code,msg);
                }
            }
        });
    }

    /** 点赞评论
     */
    public void commentPraise(String target,String id, IcommonListener icommonListener){
        // Unlike isPraise and praise, this method calls the listener without a null check, so
        // callers must always pass one.
        request(createService(CommonService.class).commentPraise(target,id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code,msg);
            }
        });
    }

    /**添加评论
     */
    public interface IAddComment{
        void onResult(int code, String msg,DynamicReplayEntity replayEntity);
    }

    /**添加评论
     */
    public void comment(String content, String targetId, String parentId, int type, IAddComment iAddComment){
        // The body is a string map. type is sent as decimal text (2 becomes "2"), and a null
        // parentId is stored as a null value, which HashMap allows.
        HashMap<String,String> commentMap=new HashMap<>();
        commentMap.put("content",content);
        commentMap.put("targetId",targetId);
        commentMap.put("parentId",parentId);
        commentMap.put("type",type+"");
        request(createService(CommonService.class).addComment(commentMap), new RequestListener<DynamicReplayEntity>() {
            @Override
            public void onSuccess(DynamicReplayEntity replayEntity) {
                // The new reply from the server is handed on as it is; on failure the callback
                // gets null in its place.
                iAddComment.onResult(HttpResponseCode.success,"",replayEntity);
            }

            @Override
            public void onFail(int code, String msg) {
                iAddComment.onResult(code,msg,null);
            }
        });
    }


    /**请求评论列表
     */
    public interface ICommentList{
        void onResult(int code, String msg,List<CommentEntity> entities);
    }
    /**请求评论列表
     */
    public void commentList(String targetId,ICommentList iCommentList){
        request(createService(CommonService.class).getCommentList(targetId), new RequestListener<List<CommentEntity>>() {
            @Override
            public void onSuccess(List<CommentEntity> entities) {
                // A null list from a successful response is replaced by an immutable empty list,
                // and failures also deliver one. A non-null listener therefore always receives a
                // non-null list that it must not modify when it is empty.
                if(iCommentList!=null&&entities!=null){
                    iCommentList.onResult(HttpResponseCode.success,"",entities);
                }else if(iCommentList!=null){
                    iCommentList.onResult(HttpResponseCode.success,"",Collections.<CommentEntity>emptyList());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(iCommentList!=null){
                    iCommentList.onResult(code,msg,Collections.<CommentEntity>emptyList());
                }
            }
        });
    }

    /**查询点赞列表
     */
    public interface IPraiseList{
        void onResult(int code, String msg,List<BasicUserInfo> entities);
    }

    public void praiseList(String targetId, IPraiseList iPraiseList){
        request(createService(CommonService.class).praiseList(targetId), new RequestListener<List<BasicUserInfo>>() {
            @Override
            public void onSuccess(List<BasicUserInfo> entities) {
                // Same normalisation as commentList: null or failed results arrive as an immutable
                // empty list.
                if(iPraiseList!=null&&entities!=null){
                    iPraiseList.onResult(HttpResponseCode.success,"",entities);
                }else if(iPraiseList!=null){
                    iPraiseList.onResult(HttpResponseCode.success,"",Collections.emptyList());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(iPraiseList!=null){
                    iPraiseList.onResult(code,msg,Collections.emptyList());
                }
            }
        });
    }

    /**删除评论
     */
    public void deleteComment(String id, IcommonListener icommonListener){
        // The listener is required here too, since it is called without a null check.
        request(createService(CommonService.class).deletecommet(id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code,msg);
            }
        });
    }

    public interface IMoreReplay{
        void onResult(int code, String msg,List<DynamicReplayEntity> hotList,List<DynamicReplayEntity> list);
    }

    public void getMoreRepay(String id,IMoreReplay iMoreReplay){
        request(createService(CommonService.class).getMoreRepay(id), new RequestListener<CommonService.ReplayPack>() {
            @Override
            public void onSuccess(CommonService.ReplayPack pack) {
                // A null pack becomes null for both lists, so callers must handle null lists even
                // on success. Failure also yields two nulls.
                iMoreReplay.onResult(HttpResponseCode.success,"",pack==null?null:pack.hotComment,pack==null?null:pack.list);
            }

            @Override
            public void onFail(int code, String msg) {
                iMoreReplay.onResult(code,msg,null,null);
            }
        });
    }

    public void getReplayList(String id,IMoreReplay iMoreReplay){
        // Same callback shape as getMoreRepay, but it calls the full reply list endpoint. A null
        // pack again yields two null lists.
        request(createService(CommonService.class).getAllReplayList(id), new RequestListener<CommonService.ReplayPack>() {
            @Override
            public void onSuccess(CommonService.ReplayPack pack) {
                if(pack!=null) {
                    iMoreReplay.onResult(HttpResponseCode.success, "", pack.hotComment, pack.list);
                }else{
                    iMoreReplay.onResult(HttpResponseCode.success, "", null, null);
                }
            }
            @Override
            public void onFail(int code, String msg) {
                iMoreReplay.onResult(code,msg,null,null);
            }
        });
    }

    /**
     * The field is public and non-final, but its class is private, so code outside CommentModel
     * can reach the instance only through getInstance.
     */
    private static class CommentModelBinder {
        public static CommentModel commentModel=new CommentModel();
    }
}
