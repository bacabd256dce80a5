/*
 * Wraps dynamic-related DynamicService calls in callback methods. Each method creates the service
 * through BaseModel.createService, passes the call to request, and turns the RequestListener
 * outcome into one call on the caller's listener. On success the code is HttpResponseCode.success
 * with an empty message. On failure the reported code and message pass through, with a null result
 * where the listener has one. A single shared instance is created lazily by the holder class.
 */
package com.draretix.cocospace.expo.dynamic;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;

import java.util.HashMap;
import java.util.List;

public class DynamicModel extends BaseModel {
    /**
     * Private, so getInstance is the only way to obtain the model.
     */
    private DynamicModel() {
    }

    /**
     * Holder idiom: the JVM initialises this class, and so creates the model, on the first
     * getInstance call. Class initialisation is thread-safe without explicit locking.
     */
    private static class DynamicModelBinder {
        public static DynamicModel dynamicModel = new DynamicModel();
    }

    public static DynamicModel getInstance() {
        return DynamicModelBinder.dynamicModel;
    }

    public interface IDynamicDetail {
        void onResult(int code, String msg, DynamicEntity dynamicEntity);
    }

    /**
     * The result arrives later through listener, never as a return value. A null listener would
     * throw a NullPointerException when the callback fires.
     */
    public void getDynamicDetail(String id, IDynamicDetail listener) {
        request(createService(DynamicService.class).getDynamicDetails(id), new RequestListener<DynamicEntity>() {
            @Override
            public void onSuccess(DynamicEntity entity) {
                // The empty message marks success, so callers should test code, not msg.
                listener.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int code, String msg) {
                // The entity is null on every failure, so callers must check code before using it.
                listener.onResult(code, msg, null);
            }
        });
    }

    public interface IPraiseList {
        void onResult(int code, String msg, List<PraiseEntity> entity);
    }

    /**
     * Follows the same pattern as getDynamicDetail, but the result is the praise list for dynamic
     * id.
     */
    public void getPariseList(String id, IPraiseList listener) {
        request(createService(DynamicService.class).getPraiseList(id), new RequestListener<List<PraiseEntity>>() {
            @Override
            public void onSuccess(List<PraiseEntity> entity) {
                listener.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    public interface IDynamicReplayList {
        void onResult(int code, String msg, List<DynamicReplayEntity> entity);
    }



    public interface IReplay {
        void onResult(int code, String msg, DynamicReplayEntity entity);
    }

    /**
     * Sends the comment as a map of strings. type is turned into text, so type 2 is sent as "2".
     * Null ids go into the map as they are, since HashMap accepts null values.
     */
    public void replayDyanmic(int type, String content, String targetId, String parentId, String targetCommentId, IReplay listener) {
        HashMap map = new HashMap<>();
        map.put("content", content);
        map.put("targetId", targetId);
        map.put("parentId", parentId);
        map.put("targetCommentId", targetCommentId);
        map.put("type", type + "");
        request(createService(DynamicService.class).addComment(map), new RequestListener<DynamicReplayEntity>() {
            @Override
            public void onSuccess(DynamicReplayEntity entity) {
                listener.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * The delete calls ignore the response body, typed as Object, and report only code and message
     * through IcommonListener.
     */
    public void deleteReplay(String commentId, IcommonListener listener) {
        request(createService(DynamicService.class).deletecommet(commentId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    public void deletedynamic(String fid, IcommonListener listener) {
        request(createService(DynamicService.class).deleteDynamic(fid), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * Needs both the circle id and the dynamic id, passed to the service in that order.
     */
    public void deleteCircleDynamic(String cid, String fid, IcommonListener listener) {
        request(createService(DynamicService.class).deleteCircleDynamic(cid, fid), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }
}
