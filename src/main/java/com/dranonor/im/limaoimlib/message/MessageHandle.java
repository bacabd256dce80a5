/*
 * Singleton that runs the socket side of the client. sendMessage encodes a packet with
 * LiMPacketCodec and writes it. cutAcceptMsg appends each read to a shared buffer under that
 * buffer's lock, splits out every whole packet and keeps the remainder for the next read. Packets
 * are dispatched after the lock is released: incoming chat messages are parsed, their seq is
 * recorded, and they are stored with a duplicate check and announced on the main thread. Synced
 * batches use the same storing path and then trigger one conversation refresh. Sending CONNECT
 * clears leftover partial bytes.
 */
package com.dranonor.im.limaoimlib.message;

import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.db.LiMConversationDbManager;
import com.dranonor.im.limaoimlib.db.LiMMsgDbManager;
import com.dranonor.im.limaoimlib.entity.LiMMention;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMSyncMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.interf.IReceivedMsgListener;
import com.dranonor.im.limaoimlib.manager.LiMChannelManager;
import com.dranonor.im.limaoimlib.manager.LiMChatManager;
import com.dranonor.im.limaoimlib.manager.LiMEventManager;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.message.type.LiMMsgType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMConnectAckMsg;
import com.dranonor.im.limaoimlib.protocol.LiMDisconnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPacketCodec;
import com.dranonor.im.limaoimlib.protocol.LiMPongMsg;
import com.dranonor.im.limaoimlib.protocol.LiMRecvMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendAckMsg;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xsocket.connection.INonBlockingConnection;

/**
 * 消息收发处理：把包编码后写入socket（布局见 LiMPacketCodec），把收到的字节拆成完整的包并分发，
 * 收到和同步的消息入库并更新最近会话
 */
public class MessageHandle {
    //还没凑成完整包的数据
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /**
     * Makes the exists-check and the insert in saveMsg atomic, so a message arriving through both
     * receive and sync at the same time is stored once.
     */
    private final Object saveLock = new Object();

    private MessageHandle() {
    }

    private static class MessageHandleBinder {
        static final MessageHandle messageHandle = new MessageHandle();
    }

    public static MessageHandle getInstance() {
        return MessageHandleBinder.messageHandle;
    }

    /**
     * 发送一个包
     *
     * @return 0 写入失败（调用方会重连），1 成功
     */
    public synchronized int sendMessage(INonBlockingConnection connection, LiMBaseMsg baseMsg) {
        // Returns 0 for a missing, closed or null input; the return contract says the caller
        // reconnects on 0. synchronized keeps one packet's bytes from being written in the middle
        // of another's.
        if (connection == null || !connection.isOpen() || baseMsg == null) return 0;
        byte[] bytes;
        try {
            bytes = LiMPacketCodec.encode(baseMsg);
        } catch (RuntimeException e) {
            LiMLoggerUtils.getInstance().e("消息编码失败：" + e.getMessage());
            return 1;
        }
        // A new connection must start framing from zero, so the half packet left over from the old
        // socket is discarded under the same lock the reader uses.
        if (baseMsg.packetType == LiMMsgType.CONNECT) {
            //新连接，丢掉上一个连接残留的半包
            synchronized (pending) {
                pending.reset();
            }
        }
        try {
            connection.write(bytes);
            // Flushes explicitly only when the connection does not flush on its own.
            if (!connection.isAutoflush()) connection.flush();
            return 1;
        } catch (Exception e) {
            LiMLoggerUtils.getInstance().e("发送消息失败：" + e.getMessage());
            return 0;
        }
    }

    /**
     * 处理socket读到的数据：可能是半个包或多个包，凑齐的包依次分发，余下的留到下次
     */
    public void cutAcceptMsg(int readSize, byte[] bytes, IReceivedMsgListener listener) {
        // Nothing is buffered for a null array or an empty read.
        if (bytes == null || readSize <= 0) return;
        List<LiMBaseMsg> packets = new ArrayList<>();
        boolean corrupt = false;
        synchronized (pending) {
            // Math.min keeps a readSize larger than the array from reading past its end.
            pending.write(bytes, 0, Math.min(readSize, bytes.length));
            byte[] buf = pending.toByteArray();
            int offset = 0;
            try {
                int size;
                // packetSize returns 0 when the rest is an incomplete packet, which ends the loop.
                // For example, two 6-byte PINGs plus 3 extra bytes give offset 12 and keep 3
                // bytes; 10 bytes whose header announces a 20-byte body give offset 0 and keep all
                // 10.
                while ((size = LiMPacketCodec.packetSize(buf, offset, buf.length - offset)) > 0) {
                    packets.add(LiMPacketCodec.decode(buf, offset, size));
                    offset += size;
                }
            } catch (IOException e) {
                LiMLoggerUtils.getInstance().e("数据错误，重新连接：" + e.getMessage());
                corrupt = true;
                // A corrupt header drops everything buffered; packets decoded before it are still
                // dispatched, and a reconnect is requested afterwards.
                offset = buf.length;
            }
            pending.reset();
            // Compacts the buffer so that only the unconsumed tail stays for the next read.
            pending.write(buf, offset, buf.length - offset);
        }
        // Dispatch runs outside the pending lock, so database work and listener callbacks do not
        // block buffering or the CONNECT reset in sendMessage.
        for (LiMBaseMsg msg : packets) {
            dispatch(msg, listener);
        }
        if (corrupt) listener.reconnect();
    }

    private void dispatch(LiMBaseMsg msg, IReceivedMsgListener listener) {
        switch (msg.packetType) {
            case LiMMsgType.CONNACK:
                listener.LoginStatusMsg(((LiMConnectAckMsg) msg).reasonCode);
                break;
            case LiMMsgType.SENDACK:
                // The stored send status is updated before the listener hears of the
                // acknowledgement.
                SendMsgManager.getInstance().operSendStatusMsg(msg);
                listener.SendAckMsg((LiMSendAckMsg) msg);
                break;
            case LiMMsgType.RECVEIVED:
                LiMRecvMsg recv = (LiMRecvMsg) msg;
                LiMMsg liMMsg = new LiMMsg();
                liMMsg.message_id = recv.messageID;
                liMMsg.message_seq = recv.messageSeq;
                liMMsg.timestamp = recv.messageTimestamp;
                liMMsg.channel_id = recv.channelID;
                liMMsg.channel_type = recv.channelType;
                liMMsg.from_uid = recv.fromUID;
                // readStr gives "" for a zero-length field, so an empty clientMsgNo keeps the
                // LiMMsg default.
                if (!TextUtils.isEmpty(recv.clientMsgNo)) liMMsg.client_msg_no = recv.clientMsgNo;
                liMMsg.content = recv.payload;
                liMMsg.status = 1;
                // Parsed before saving because saveMsg needs the payload's type and the content
                // model for its skip and mention checks.
                parsingMsg(liMMsg);
                // The seq is recorded before saveMsg may skip storing, so messages that are not
                // stored still advance the sync point.
                LiMMsgDbManager.getInstance().setSeenMessageSeq(liMMsg.message_seq);
                // saveMsg returns false only for a duplicate; skipped messages still return true
                // and are pushed.
                if (saveMsg(liMMsg, recv.red_dot, recv.no_persist)) {
                    DranoNorImApplication.getInstance().runOnMain(() -> LiMEventManager.getInstance().pushNewMsg(liMMsg));
                }
                // The listener is told about every received message, duplicates included.
                listener.RecvMsg(liMMsg);
                break;
            case LiMMsgType.PONG:
                listener.HeartBaetMsg((LiMPongMsg) msg);
                break;
            case LiMMsgType.DISCONNECT:
                listener.KickMsg((LiMDisconnectMsg) msg);
                break;
            default:
                LiMLoggerUtils.getInstance().e("忽略的包类型：" + msg.packetType);
        }
    }

    /**
     * 发送中的消息（及会话）标记为发送失败
     */
    public void updateLastSendingMsgFail() {
        LiMMsgDbManager.getInstance().updateSendingMsgFail();
        LiMConversationDbManager.getInstance().updateSendingMsgFail();
    }

    /**
     * 解析消息内容：type取自payload，生成内容model，补充发送者资料
     */
    public LiMMsg parsingMsg(LiMMsg msg) {
        // Messages without content are returned unchanged, with no channel check.
        if (msg == null || TextUtils.isEmpty(msg.content)) return msg;
        try {
            JSONObject json = new JSONObject(msg.content);
            // The payload's type replaces msg.type only when the key is present. If parsing fails,
            // the error is logged, type and model keep their earlier values, and the channel check
            // below still runs.
            if (json.has("type")) msg.type = json.optInt("type");
            LiMMessageUtils utils = DranoNorIm.getInstance().getMessageUtils();
            if (utils != null) msg.baseContentMsgModel = utils.getMsgContentModel(msg.type, json, msg.extraMap);
        } catch (Exception e) {
            LiMLoggerUtils.getInstance().e("消息内容解析失败：" + msg.content);
        }
        if (!TextUtils.isEmpty(msg.channel_id)) LiMChannelManager.getInstance().checkChannelInfo(msg);
        return msg;
    }

    /**
     * 保存同步来的消息（跳过已有和不持久化的），然后刷新最近会话
     */
    public void saveSyncMsg(List<LiMSyncMsg> list) {
        // Sync entries carry red_dot and no_persist as ints compared with 1, while live packets
        // carry booleans.
        if (list == null || list.isEmpty()) return;
        for (LiMSyncMsg syncMsg : list) {
            if (syncMsg == null || syncMsg.liMMsg == null) continue;
            LiMMsgDbManager.getInstance().setSeenMessageSeq(syncMsg.liMMsg.message_seq);
            saveMsg(syncMsg.liMMsg, syncMsg.red_dot == 1, syncMsg.no_persist == 1);
        }
        // One refresh for the whole batch, posted even when every entry was a duplicate or
        // skipped.
        DranoNorImApplication.getInstance().runOnMain(() -> LiMEventManager.getInstance().setOnRefreshConverMsg());
    }

    /**
     * 收到的消息在到达时（cutAcceptMsg）就已入库，这里没有等待保存的消息
     */
    public void saveRecvMsg() {
        LiMLoggerUtils.getInstance().e("收到的消息已在到达时保存");
    }

    /**
     * 入库并更新最近会话：他人消息未读+1(red_dot)，@我时加提醒
     *
     * @return false 表示重复消息
     */
    private boolean saveMsg(LiMMsg msg, boolean redDot, boolean noPersist) {
        //指令消息和不持久化的消息不入库
        if (noPersist || msg.type == LiMMsgContentType.INSIDEMSG || TextUtils.isEmpty(msg.channel_id)) return true;
        String uid = DranoNorImApplication.getInstance().getUid();
        // An empty uid means nothing counts as the user's own message.
        boolean isMine = !TextUtils.isEmpty(uid) && uid.equals(msg.from_uid);
        synchronized (saveLock) {
            if (LiMMsgDbManager.getInstance().isExist(msg.message_id, msg.client_msg_no)) return false;
            msg.client_seq = LiMMsgDbManager.getInstance().insertMsg(msg);
            // The unread count goes up only for a red-dot message from someone else: red_dot true
            // from another user gives 1, and a message the user sent gives 0.
            LiMConversationDbManager.getInstance().saveOrUpdateTopMsg(msg, redDot && !isMine ? 1 : 0);
        }
        // The mention check runs outside the lock and only for other users' messages, so
        // mentioning oneself adds no reminder.
        if (!isMine && msg.baseContentMsgModel != null && isMentionMe(msg.baseContentMsgModel.mention_all, msg.baseContentMsgModel.mentionInfo, uid)) {
            LiMChatManager.getInstance().updateCoverMsgMention(msg.channel_id, msg.channel_type, new LiMMention(1), true, 0);
        }
        return true;
    }

    /**
     * mention_all 1 matches even without a uid; otherwise an entry matches when its uid equals the
     * current uid or is the literal "-1".
     */
    private boolean isMentionMe(int mentionAll, List<LiMUserInfo> mentionInfo, String uid) {
        if (mentionAll == 1) return true;
        if (mentionInfo == null || TextUtils.isEmpty(uid)) return false;
        for (LiMUserInfo info : mentionInfo) {
            if (info != null && (uid.equals(info.uid) || "-1".equals(info.uid))) return true;
        }
        return false;
    }
}
