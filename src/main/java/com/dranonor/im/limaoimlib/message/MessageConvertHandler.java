/*
 * Turns a LiMMsg into an outgoing packet: a receive acknowledgement carrying the server message id
 * and seq, or a send packet. For a send it first rewrites msg.content into the wire JSON, then
 * either inserts a new row and registers the message with SendMsgManager, or updates the stored
 * content of a message that already has a client_seq. Any other packet type, or a null message,
 * gives null.
 */
package com.dranonor.im.limaoimlib.message;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.db.LiMMsgDbManager;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.message.type.LiMMsgType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMRecvAckMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsg;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把消息转换成要发送的包：3 发送消息（新消息先入库、更新最近会话），6 接收回执
 */
class MessageConvertHandler {

    static LiMBaseMsg getSendBaseMsg(short packetType, LiMMsg msg) {
        if (msg == null) return null;
        if (packetType == LiMMsgType.REVACK) {
            LiMRecvAckMsg ackMsg = new LiMRecvAckMsg();
            ackMsg.messageID = msg.message_id;
            ackMsg.messageSeq = msg.message_seq;
            return ackMsg;
        }
        // Only SEND continues past here; every other type yields no packet.
        if (packetType != LiMMsgType.SEND) return null;
        // Content is rewritten before storing, so the database row and the payload carry the same
        // JSON.
        msg.content = contentJson(msg).toString();
        // client_seq 0 marks a message not yet stored; if insertMsg fails it returns 0, and the
        // packet then carries clientSeq 0.
        if (msg.client_seq == 0) {
            msg.client_seq = LiMMsgDbManager.getInstance().insertMsg(msg);
            SendMsgManager.getInstance().saveSendMsg(msg);
        } else {
            //已保存过的消息（重发、附件上传完成）：更新内容
            LiMMsgDbManager.getInstance().updateMsgContent(msg.client_seq, msg.content, msg.extraMap);
        }
        LiMSendMsg sendMsg = new LiMSendMsg();
        // Narrowed because the wire field is a 32-bit int.
        sendMsg.clientSeq = (int) msg.client_seq;
        sendMsg.clientMsgNo = msg.client_msg_no;
        sendMsg.channelId = msg.channel_id;
        sendMsg.channelType = msg.channel_type;
        sendMsg.payload = msg.content;
        LiMBaseContentMsgModel model = msg.baseContentMsgModel;
        // The three header flags come only from the content model; without one they keep the
        // packet's own values.
        if (model != null) {
            sendMsg.no_persist = model.no_persist;
            sendMsg.red_dot = model.red_dot;
            sendMsg.sync_once = model.sync_once;
        }
        return sendMsg;
    }

    /**
     * 消息正文JSON：内容model转换的字段 + "type" + "mention"
     */
    private static JSONObject contentJson(LiMMsg msg) {
        // Prefers the model's serialized content, falls back to parsing the existing content, and
        // otherwise wraps the raw text. For example, content "hi" with no model and type 1 becomes
        // {"content":"hi","type":1}.
        JSONObject json = null;
        LiMMessageUtils utils = DranoNorIm.getInstance().getMessageUtils();
        try {
            if (msg.baseContentMsgModel != null && utils != null) {
                json = new JSONObject(utils.getModelLiMMsg(msg).content);
            } else if (msg.content != null) {
                json = new JSONObject(msg.content);
            }
        } catch (JSONException e) {
            LiMLoggerUtils.getInstance().e("消息内容不是JSON：" + msg.content);
        }
        if (json == null) {
            json = new JSONObject();
            try {
                json.put("content", msg.content);
            } catch (JSONException ignored) {
            }
        }
        try {
            json.put("type", msg.type);
            LiMBaseContentMsgModel model = msg.baseContentMsgModel;
            // A mention block is added only when everyone is mentioned or the list has entries;
            // null users and null uids are skipped. For example, mention_all 0 with users a and b
            // gives {"all":0,"uids":["a","b"]}.
            if (model != null && (model.mention_all == 1 || (model.mentionInfo != null && !model.mentionInfo.isEmpty()))) {
                JSONArray uids = new JSONArray();
                if (model.mentionInfo != null) {
                    for (LiMUserInfo info : model.mentionInfo) {
                        if (info != null && info.uid != null) uids.put(info.uid);
                    }
                }
                JSONObject mention = new JSONObject();
                mention.put("all", model.mention_all);
                mention.put("uids", uids);
                json.put("mention", mention);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
