/*
 * Talks to the messaging backend over HTTP. syncMsg pulls stored messages in pages of up to 500,
 * starting from the highest message_seq in the local database. It parses each raw JSON entry into
 * a LiMMsg wrapped in a LiMSyncMsg, saves the page through the IM library, posts a refresh event,
 * and calls itself again after 500 ms. The field last_message_seq carries the last seq seen across
 * those rounds. Once a round comes back empty, ackMsg reports that seq to the server and announces
 * completion on the EventBus. The remaining methods wrap MessageService calls and turn each result
 * into a code and message for a listener.
 */
package com.draretix.cocospace.limaoim.message;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.msg.MsgDetailEntity;
import com.draretix.cocospace.msg.MsgItem;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.okgo.OkgoHttpUtils;
import com.google.gson.JsonObject;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.db.LiMMsgDbManager;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMSyncMsg;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel extends BaseModel {

    /**
     * Private; the only instance lives in MessageModelBinder and is created by the JVM on the
     * first getInstance call.
     */
    private MessageModel(){}

    public static MessageModel getInstance(){
        return MessageModelBinder.messageModel ;
    }

    private static class MessageModelBinder{
        static final MessageModel messageModel = new MessageModel();
    }



    /**
     * 同步消息
     */
    private int last_message_seq;
    /**
     * The cursor is the highest seq in the local DB, so each round starts where the last saved
     * page ended. It advances only if saveSyncMsg stored that page's seqs. The same empty
     * channel_id, channel_type 0 and reverse 0 are sent every round. last_message_seq, declared
     * just above, is shared with ackMsg and is not reset anywhere in this class, so after one
     * non-empty sync it stays non-zero for later calls on the singleton.
     */
    public void syncMsg(IsyncMsgListener isyncMsgListener){
        JSONObject object = new JSONObject();
        try {
            int last_version = LiMMsgDbManager.getInstance().getMaxMessageSeq();
            object.put("channel_id","");
            object.put("channel_type",0);
            object.put("limit",500);
            object.put("message_seq",last_version);
            object.put("reverse",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkgoHttpUtils.getInstance().requestString("tools/im/message/sync", object, new OkgoHttpUtils.IResponseListener() {
            @Override
            public void onResult(int code, String msg, String json) {
                LiMDateUtils.getInstance().getCurrentMills();
                // Only a success code with a non-empty body is parsed. A success with an empty
                // body completes at once, without an ack.
                if(code == HttpResponseCode.success && !TextUtils.isEmpty(json)){
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        if(jsonArray.length() > 0){
                            List<LiMSyncMsg> syncMsgList = new ArrayList<>();
                            // Array entries that are not JSON objects are skipped. Each field is
                            // copied only when its key is present; otherwise the LiMMsg default
                            // stays.
                            for(int i = 0,len = jsonArray.length();i < len;i++){
                                JSONObject object1 = jsonArray.optJSONObject(i);
                                if(object1 != null){
                                    LiMMsg liMMsg = new LiMMsg();
                                    LiMSyncMsg liMSyncMsg = new LiMSyncMsg();
                                    // Every synced message gets status 1 before its fields are
                                    // read.
                                    liMMsg.status = 1;
                                    if(object1.has("message_id")){
                                        liMMsg.message_id = object1.optString("message_id");
                                    }
                                    if(object1.has("message_seq")){
                                        liMMsg.message_seq = object1.optInt("message_seq");
                                    }
                                    if(object1.has("from_uid")){
                                        liMMsg.from_uid = object1.optString("from_uid");
                                    }
                                    if(object1.has("client_msg_no")){
                                        String client_msg_no = object1.optString("client_msg_no");
                                        // An empty client_msg_no is ignored, so the LiMMsg keeps
                                        // its default value.
                                        if(!TextUtils.isEmpty(client_msg_no)){
                                            liMMsg.client_msg_no = client_msg_no;
                                        }
                                    }
                                    if(object1.has("channel_id")){
                                        liMMsg.channel_id = object1.optString("channel_id");
                                    }
                                    if(object1.has("channel_type")){
                                        // The int is narrowed to a byte, so values above 127 wrap;
                                        // a channel_type of 2 stays 2.
                                        liMMsg.channel_type = (byte) object1.optInt("channel_type");
                                    }
                                    if(object1.has("timestamp")){
                                        liMMsg.timestamp = object1.optLong("timestamp");
                                    }
                                    // payload is kept as the raw content string, and its own
                                    // "type" key gives the content type. A payload that is not
                                    // valid JSON sets type 0. Valid JSON without "type" leaves the
                                    // default.
                                    if(object1.has("payload")){
                                        liMMsg.content = object1.optString("payload");
                                        if(!TextUtils.isEmpty(liMMsg.content)){
                                            try {
                                                JSONObject payload = new JSONObject(liMMsg.content);
                                                if(payload.has("type")){
                                                    liMMsg.type = payload.optInt("type");
                                                }
                                            }catch (Exception e){
                                                liMMsg.type = 0;
                                            }
                                        }
                                    }
                                    // header is optional. red_dot, no_persist and sync_once are
                                    // stored on the LiMSyncMsg wrapper, not on the message.
                                    JSONObject header = object1.optJSONObject("header");
                                    if(header != null){
                                        if(header.has("red_dot")){
                                            liMSyncMsg.red_dot = header.optInt("red_dot");
                                        }
                                        if(header.has("no_persist")){
                                            liMSyncMsg.no_persist = header.optInt("no_persist");
                                        }
                                        if(header.has("sync_once")){
                                            liMSyncMsg.sync_once = header.optInt("sync_once");
                                        }

                                    }
                                    liMSyncMsg.liMMsg = liMMsg;
                                    syncMsgList.add(liMSyncMsg);
                                }
                            }
                            // A non-empty page is saved, its last entry's message_seq is kept for
                            // the ack, and subscribers are told to refresh. Example: a page whose
                            // final entry has seq 600 sets last_message_seq to 600, and the next
                            // round asks from the DB's new maximum.
                            if(syncMsgList.size() > 0){
                                DranoNorIm.getInstance().getLiMChatManager().saveSyncMsg(syncMsgList);
                                last_message_seq = syncMsgList.get(syncMsgList.size()-1).liMMsg.message_seq;
                                EventBus.getDefault().post(new MessageEvent("refresh_chat_msg",null));
                                // new Handler() binds to the current thread's Looper, so this
                                // callback must run on a thread that has one. The listener is
                                // passed along and is told of completion only by the round that
                                // ends the loop.
                                new Handler().postDelayed(() -> syncMsg(isyncMsgListener),500);
                            }else {
                                // A page made only of non-object entries ends here. The ack and
                                // completion happen only if an earlier round stored a seq.
                                if(last_message_seq != 0){
                                    ackMsg();
                                    if(isyncMsgListener != null){
                                        isyncMsgListener.onComplete(HttpResponseCode.success,"");
                                    }
                                }
                            }
                        }else {
                            // An empty array ends the loop. The stored seq is acknowledged if
                            // there is one, then the listener is told of success. With no seq yet,
                            // there is nothing to acknowledge.
                            if(last_message_seq != 0){
                                ackMsg();
                                if(isyncMsgListener != null){
                                    isyncMsgListener.onComplete(HttpResponseCode.success,"");
                                }
                            }else {
                                if(isyncMsgListener != null){
                                    isyncMsgListener.onComplete(HttpResponseCode.success,"");
                                }
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else if(code == HttpResponseCode.success){
                    if(isyncMsgListener != null){
                        isyncMsgListener.onComplete(HttpResponseCode.success,"");
                    }
                }
            }
        });
    }


    /**
     * 回执同步的消息
     */
    private void ackMsg(){
        // Logs the DB's highest client seq; this value is not sent.
        Log.e("一共的消息数量：",""+LiMMsgDbManager.getInstance().getMaxClientSeq());
        JSONObject params = new JSONObject();
        try {
            // Acknowledges the seq remembered by syncMsg, which calls this only when that value is
            // non-zero.
            params.put("last_message_seq",last_message_seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkgoHttpUtils.getInstance().requestPost("tools/im/message/syncack", params, (code, msg, json) -> {
            if(code == HttpResponseCode.success){
                Log.e("回执消息成功","---->");
            }else {
                Log.e("回执消息失败","---->"+msg);
            }
            // Posted whether or not the ack succeeded, so subscribers learn that the sync
            // finished, not that the server recorded it.
            EventBus.getDefault().post(new MessageEvent("sync_chat_msg_complete",null));
        });
    }

    /**
     * 同步消息接口回调
     */
    public interface IsyncMsgListener{
        /**
         * Every call made from syncMsg passes HttpResponseCode.success with an empty message.
         */
        void onComplete(int code,String msg);
    }


    /**
     * 撤销消息
     */
    public void deletMsg(String channelId, byte channelType, int rollback, List<String> messageIds, IcommonListener icommonListener){
        // rollback and the id list go unchanged into the request body. Success is reported as
        // HttpResponseCode.success with an empty message, and failures pass the server's code and
        // message through. The listener is called here without a null check.
        MessageService.DeleteMsgEntity deleteMsgEntity = new MessageService.DeleteMsgEntity(channelId,channelType,rollback,messageIds);
        request(createService(MessageService.class).deleteMsg(deleteMsgEntity), new RequestListener<Object>() {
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

    /**
     * 删除系统通知消息
     * @param channelId
     * @param icommonListener
     */
    public void deleteSysChannelMsg(String channelId,IcommonListener icommonListener){
        // channelId becomes a URL path segment. Success and failure are mapped as in deletMsg.
        request(createService(MessageService.class).deleteSysChannelMsg(channelId), new RequestListener<Object>() {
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

    /**
     * 设置会话未读消息清空
     * @param channel_id
     * @param channel_type
     */
    public void clearUnread(String channel_id, byte channel_type, IcommonListener icommonListener){
        // The two keys go in a Gson JsonObject body, with the byte type written as a number. The
        // listener may be null here.
        JsonObject object = new JsonObject();
        object.addProperty("channel_id",channel_id);
        object.addProperty("channel_type",channel_type);
        request(createService(MessageService.class).clearUnread(object), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if(icommonListener != null){
                    icommonListener.onResult(HttpResponseCode.success,"");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(icommonListener != null){
                    icommonListener.onResult(code,msg);
                }
            }
        });
    }

    /**
     * 系统通知消息列表, 12 a page; page starts at 1 and msgType 0 means every type.
     */
    public void getPlatformMsgList(int page, int msgType, String channelId, IPlatformMsgListener listener) {
        // The page size is fixed. Data reaches the listener unchanged on success and as null on
        // failure, so callers must read the code to tell an empty page from an error.
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", page);
        object.addProperty("pageSize", 12);
        object.addProperty("msgType", msgType);
        object.addProperty("channelId", channelId);
        request(createService(MessageService.class).platformMsgList(object), new RequestListener<List<MsgDetailEntity>>() {
            @Override
            public void onSuccess(List<MsgDetailEntity> data) {
                listener.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * 系统通知消息状态: type 0 marks the message read, 1 deletes it.
     */
    public void updatePlatformMsgStatus(String id, int type, IcommonListener icommonListener) {
        // id and type are sent as query parameters, not in a body.
        request(createService(MessageService.class).updatePlatformMsgStatus(id, type), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * 一类系统通知消息全部已读; the listener is optional.
     */
    public void updatePlatformMsgRead(int msgType, IcommonListener icommonListener) {
        // msgType is placed in the URL path.
        request(createService(MessageService.class).updatePlatformMsgRead(msgType), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (icommonListener != null) {
                    icommonListener.onResult(HttpResponseCode.success, "");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (icommonListener != null) {
                    icommonListener.onResult(code, msg);
                }
            }
        });
    }

    /**
     * 未读系统通知消息概览
     */
    public void getPlatformMsgItems(IPlatformMsgItemListener listener) {
        // Sends no request body. On failure the listener gets null data.
        request(createService(MessageService.class).platformMsgItems(), new RequestListener<List<MsgItem>>() {
            @Override
            public void onSuccess(List<MsgItem> data) {
                listener.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * On success, data is the requested page of notices; on failure it is null.
     */
    public interface IPlatformMsgListener {
        void onResult(int code, String msg, List<MsgDetailEntity> data);
    }

    /**
     * On success, data is the unread overview items; on failure it is null.
     */
    public interface IPlatformMsgItemListener {
        void onResult(int code, String msg, List<MsgItem> data);
    }
}
