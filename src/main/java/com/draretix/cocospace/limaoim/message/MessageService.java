/*
 * Declares the messaging and platform-notice HTTP endpoints for Retrofit, each returning an RxJava
 * Observable of a BaseResponse wrapper that MessageModel's request helper subscribes to. Request
 * bodies are Gson JsonObjects or a DeleteMsgEntity, while path and query values are filled in from
 * the method arguments.
 */
package com.draretix.cocospace.limaoim.message;

import com.draretix.cocospace.msg.MsgDetailEntity;
import com.draretix.cocospace.msg.MsgItem;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;
import com.dranonor.im.limaoimlib.entity.LiMSyncMsg;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageService {

    /**
     * Declares the paged sync call, with a JsonObject body and a list of LiMSyncMsg as the
     * response data.
     */
    @POST("tools/im/message/sync")
    Observable<BaseResponse<List<LiMSyncMsg>>> syncMsg(@Body JsonObject jsonObject);

    /**
     * Uses the same path that ackMsg posts last_message_seq to; the response data is untyped.
     */
    @POST("tools/im/message/syncack")
    Observable<BaseResponse<Object>> syncackMsg(@Body JsonObject jsonObject);

    /**
     * The DeleteMsgEntity is serialised as the request body.
     */
    @POST("tools/im/message/delete")
    Observable<BaseResponse<Object>> deleteMsg(@Body DeleteMsgEntity deleteMsgEntity);

    /**
     * 删除系统通知消息
     * @param channelId
     * @return
     */
    @GET("common/msg/platformmsg/deleteMsg/{channelId}")
    Observable<BaseResponse<Object>> deleteSysChannelMsg(@Path("channelId") String channelId);

    /**
     * 清空未读消息
     * @param jsonObject
     * @return
     */
    @POST("tools/im/conversations/clearUnread")
    Observable<BaseResponse<Object>> clearUnread(@Body JsonObject jsonObject);

    /**
     * 系统通知消息列表: {currentPage, pageSize, msgType, channelId}
     */
    @POST("common/msg/platformmsg/msgList")
    Observable<BaseResponse<List<MsgDetailEntity>>> platformMsgList(@Body JsonObject jsonObject);

    /**
     * 系统通知消息状态 0 已读 1 删除
     */
    @GET("common/msg/platformmsg/updateStatus")
    Observable<BaseResponse<Object>> updatePlatformMsgStatus(@Query("id") String id, @Query("type") int type);

    /**
     * 一类系统通知消息全部已读
     */
    @GET("common/msg/platformmsg/updateRead/{msgType}")
    Observable<BaseResponse<Object>> updatePlatformMsgRead(@Path("msgType") int msgType);

    /**
     * 获取未读消息列表
     */
    @GET("common/msg/platformmsg/msgItem")
    Observable<BaseResponse<List<MsgItem>>> platformMsgItems();

    /**
     * Body for message deletion. The public snake_case field names are the keys that a field-name
     * converter such as Gson writes.
     */
    class DeleteMsgEntity{
        public String channel_id;
        public byte channel_type;
        public int rollback;
        public List<String> message_ids;

        /**
         * Copies each argument into its field; channel_type stays a byte, matching the session
         * type used elsewhere.
         */
        public DeleteMsgEntity(String channel_id, byte channel_type, int rollback, List<String> message_ids) {
            this.channel_id = channel_id;
            this.rollback = rollback;
            this.channel_type = channel_type;
            this.message_ids = message_ids;
        }
    }
}
