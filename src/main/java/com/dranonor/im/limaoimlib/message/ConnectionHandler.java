/*
 * Keeps one socket connection to the IM server alive and moves messages over it. A reconnect waits
 * one second and asks the event manager for a host and port. It then opens a non-blocking
 * connection whose handler sends a connect packet; the server's login reply either starts the
 * ping, liveness and network timers and resends pending messages, stops everything on a kick, or
 * starts another reconnect. Outgoing chat messages are built in sendMessage and kept in a map
 * keyed by client sequence until the server acknowledges them; they go out through sendMessages,
 * which refuses non-connect packets until login has succeeded. The fields are read and written
 * from timer threads, socket callback threads, the main looper and a short-lived worker thread,
 * and access to the pending map is synchronized on the map itself.
 */
package com.dranonor.im.limaoimlib.message;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.db.LiMConversationDbManager;
import com.dranonor.im.limaoimlib.db.LiMMsgDbManager;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.interf.IReceivedMsgListener;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.dranonor.im.limaoimlib.message.type.LiMConnectStatus;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.message.type.LiMMsgType;
import com.dranonor.im.limaoimlib.message.type.LiMSendMsgResult;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMConnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMDisconnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPingMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPongMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendAckMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsgCallBack;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.dranonor.im.limaoimlib.service.ConnectStatus;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.xsocket.connection.IConnectExceptionHandler;
import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IConnectionTimeoutHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.IIdleTimeoutHandler;
import org.xsocket.connection.INonBlockingConnection;
import org.xsocket.connection.NonBlockingConnection;

/**
 * Singleton; the only instance comes from the holder class below, created on the first call to
 * getInstance.
 */
public class ConnectionHandler {
    /**
     * Each is a java.util.Timer running on its own thread; a null heartBeatTimer is what
     * sendMessages and the liveness check read as timers not running.
     */
    private Timer checkHeartTimer, heartBeatTimer, checkNetWorkStatusTimer;
    private INonBlockingConnection connection;
    private String ip;
    /**
     * Marks a connection attempt in progress: getSocketIpAndPort proceeds only when it is false
     * and then sets it, and it is cleared when an attempt ends and by reConnSocket and stopAll. It
     * starts true, so getSocketIpAndPort does nothing until reConnSocket or stopAll has cleared it
     * once.
     */
    private boolean is_re_conn = true;
    /**
     * 正在发送的消息
     */
    private HashMap<Long, LiMMsg> sendingMsgMap = new HashMap<>();
    /**
     * Replaced by a new handler for every connection in connSocket and nulled by stopAll;
     * onConnect compares itself with this field to tell the current connection's callback from an
     * older one's.
     */
    private ClientHandler clientHandler = new ClientHandler();
    /**
     * Seconds, updated only when a pong arrives, so ordinary incoming data does not move it;
     * starting at 0 makes the first liveness check send a ping at once.
     */
    private long lastMsgTime = 0;
    private int port = 0;
    //强制发送消息 最近60秒开始时间
    private long startSendTime = 0;
    //强制发送消息 最近60秒中的发送数量
    private int sendMsgCount = 0;
    //强制发送消息 是否能发送
    private boolean isCanSendMsg = true;
    //连接状态
    private int connectStatus = 0;
    /**
     * Ping period in seconds for heartBeatTimer, so one ping every 120 s whatever other traffic
     * there is.
     */
    private int heart_time = 120;
    //是否重连接（没网的时候）
    private boolean isReConnect = false;

    /**
     * Runs for 60 s once started by a blocked send: every 1 s tick zeroes the window start and
     * count, and onFinish lifts the block, so sending resumes a minute after the last start.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            startSendTime = 0;
            sendMsgCount = 0;
        }

        public void onFinish() {
            isCanSendMsg = true;
        }
    };

    private ConnectionHandler() {
    }

    public static ConnectionHandler getInstance() {
        return ConnectionHandlerBinder.connect;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the instance, once and lazily on first
     * access, under its class-initialization lock.
     */
    private static class ConnectionHandlerBinder {
        static final ConnectionHandler connect = new ConnectionHandler();
    }

    /**
     * True only while a connection object exists and xSocket reports it open; it says nothing
     * about whether login has succeeded.
     */
    public boolean getConnectionStatus() {
        return connection != null && connection.isOpen();
    }

    /**
     * 重新建立连接socket
     */
    public void reConnSocket() {
        // In the waiting state no reconnect is attempted, which also ends the no-network retry
        // loop below.
        if (DranoNorImApplication.getInstance().connectStatus == ConnectStatus.waiting) {
            return;
        }
        boolean hasNet = DranoNorImApplication.getInstance().isNetworkConnected();
        // Clears the last login result so sendMessages rejects every non-connect packet until the
        // server answers the next connect packet.
        connectStatus = 0;
        if (hasNet) {
            // The old connection is closed and dropped; late callbacks from it then fail the id
            // comparisons in ClientHandler or find a null field.
            if (connection != null) {
                try {
                    connection.flush();
                    connection.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LiMLoggerUtils.getInstance().e("连接关闭异常：" + e.getMessage());
                }
                connection = null;
            }
            // Cleared here so the delayed getSocketIpAndPort may start a new attempt even if an
            // earlier attempt left the flag set.
            is_re_conn = false;
            // The one-second pause on a new thread keeps the caller's thread (a timer, socket
            // callback or the main looper) free and spaces out back-to-back reconnects.
            new Thread(() -> {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                LiMLoggerUtils.getInstance().e("重新连接-->");
                getSocketIpAndPort();
            }).start();
        } else {
            LiMLoggerUtils.getInstance().e("无网络连接--->");
            // Retries every 3 s until a network is reported, on the main Looper (the callers
            // include timer and socket threads, which have none).
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::reConnSocket, 3000);
        }
    }

    //发送基本消息
    private int sendMessages(LiMBaseMsg baseMsg) {
        if (isReConnect) {
            return 1;
        }
        // Timers are started lazily here, so stopAll's cancellation lasts only until the next
        // send; after a reconnect it is the connect packet that restarts them.
        if (heartBeatTimer == null) {
            startHeartBeatTimer();
            startCheckHeartTimer();
            startCheckNetWorkStatusTimer();
        }
        if (baseMsg == null) {
            return 1;
        }
        // connectStatus holds the server's last login reply; only the connect packet may go out
        // before it equals success.
        if (baseMsg.packetType != LiMMsgType.CONNECT && connectStatus != LiMConnectStatus.success) {
            return 1;
        }
        int isSend = MessageHandle.getInstance().sendMessage(connection, baseMsg);
        // The packet is not retried here; a chat message stays in sendingMsgMap and is sent again
        // by resendMsg after the next successful login.
        if (isSend == 0) {
            reConnSocket();
        }
        return isSend;
    }

    /**
     * 发送消息
     */
    public int sendMessage(LiMBaseContentMsgModel baseContentMsgModel, LiMSessionModel sessionModel, LiMSendMsgCallBack sendMsgCallBack) {
        // Builds the message from the content model and session and fills sender display data,
        // then applies the GIF rate limit. It then takes one of three paths: refused (status 2,
        // reported to the listener, returns 1), plain (queued in sendingMsgMap and sent, returning
        // sendMessages' result), or attachment (stored and uploaded through the listener, returns
        // 1).
        LiMMsg liMMsg = new LiMMsg();
        if (!TextUtils.isEmpty(DranoNorImApplication.getInstance().getUid())) {
            liMMsg.from_uid = DranoNorImApplication.getInstance().getUid();
        }
        liMMsg.content = baseContentMsgModel.content;
        liMMsg.type = baseContentMsgModel.type;
        if (sessionModel != null) {
            liMMsg.channel_id = sessionModel.session_id;
            liMMsg.channel_type = sessionModel.session_type;
            DranoNorIm.getInstance().getLiMChannelManager().checkChannelInfo(liMMsg);
        }
        liMMsg.baseContentMsgModel = baseContentMsgModel;
        liMMsg.liMUserInfo = new LiMUserInfo();
        // For a personal chat the channel record supplies the user info; every other channel type
        // is looked up as the current uid's membership in a group channel.
        if (liMMsg.channel_type == LiMChannelType.PERSONAL) {
            LiMChannel liMChannel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(liMMsg.channel_id, LiMChannelType.PERSONAL);
            if (liMChannel != null) {
                liMMsg.liMUserInfo.remarkName = liMChannel.channel_remark;
                liMMsg.liMUserInfo.uid = liMChannel.channel_id;
                liMMsg.liMUserInfo.userName = liMChannel.channel_name;
                liMMsg.liMUserInfo.avatar = liMChannel.avatar;
            }
        } else {
            LiMChannelMember liMChannelMember = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMember(liMMsg.channel_id, LiMChannelType.GROUP, DranoNorImApplication.getInstance().getUid());
            if (liMChannelMember != null) {
                liMMsg.liMUserInfo.remarkName = liMChannelMember.member_remark;
                liMMsg.liMUserInfo.uid = liMChannelMember.member_uid;
                liMMsg.liMUserInfo.userName = liMChannelMember.member_name;
                liMMsg.liMUserInfo.avatar = liMChannelMember.member_avatar;
                liMMsg.liMUserInfo.role = liMChannelMember.role;
            }
        }
        // isSend is read before the counter check below, so the message that pushes the count to
        // 100 is judged by the earlier state and the block applies from the next message on. While
        // blocked, a message without isCheckForceSendMsg is refused too.
        boolean isSend = isCanSendMsg;
        //当消息需要检查强制需要发送时检测
        if (baseContentMsgModel.isCheckForceSendMsg) {
            // Example: the first counted message at t0 sets startSendTime to t0; a 100th at t0 +
            // 30000 finds 30000 < 60000 and blocks, while one at t0 + 61000 reopens the window at
            // that time with count 1.
            sendMsgCount += 1;
            if (startSendTime == 0) {
                startSendTime = liMMsg.timestamp;
            }
            if (sendMsgCount >= 100) {
                checkForceSendMsg(liMMsg.timestamp);
            }
            // Once blocked, every counted message starts the 60-second countdown again.
            if (!isCanSendMsg) {
                //设置未发送
                liMMsg.status = 2;
                if (timer != null) {
                    //开始计时
                    timer.start();
                }
            }
            //类型不为3的消息不受发送限制
            if (liMMsg.type != LiMMsgContentType.GIF) {
                liMMsg.status = 0;
                isSend = true;
            }
        }
        LiMBaseMsg baseMsg = null;
        boolean isUpload = false;
        //如果有附件则不加入队列
        if (liMMsg.baseContentMsgModel == null || liMMsg.baseContentMsgModel.attachmentModel == null) {
            // isUpload is true exactly when there is no attachment. If getSendBaseMsg returns null
            // the message is still queued, and sendMessages then returns 1 for the null packet.
            baseMsg = MessageConvertHandler.getSendBaseMsg(LiMMsgType.SEND, liMMsg);
            if (baseMsg != null) {
                liMMsg.client_seq = ((LiMSendMsg) baseMsg).clientSeq;
            }
            isUpload = true;
        }
        if (!isSend) {
            liMMsg.status = 2;
            // A refused attachment message has no packet yet; one is built only to obtain a
            // client_seq for the listener.
            if (baseMsg == null) {
                LiMSendMsg liMSendMsg = (LiMSendMsg) MessageConvertHandler.getSendBaseMsg(LiMMsgType.SEND, liMMsg);
                if (liMSendMsg != null) {
                    liMMsg.client_seq = liMSendMsg.clientSeq;
                }
            }

            if (sendMsgCallBack != null && sendMsgCallBack.iSendMessageListener != null) {
                sendMsgCallBack.iSendMessageListener.onSendMsgCallBack(liMMsg);
            }
            return 1;
        }
        // Without a listener an attachment message is neither stored nor uploaded and 1 is
        // returned, while a plain message is still queued and sent below.
        if (sendMsgCallBack != null && sendMsgCallBack.iSendMessageListener != null) {
            sendMsgCallBack.iSendMessageListener.onSendMsgCallBack(liMMsg);
            //执行发送附件
            if (!isUpload) {
                // Attachment path: the message is stored first and client_seq becomes the id
                // returned by the insert. The conversation preview is updated before the upload.
                // On a failed upload nothing is queued or sent; the message is marked failed
                // (status 2), as a send the server refused is.
                LiMMsg copyMsg = DranoNorIm.getInstance().getMessageUtils().getModelLiMMsg(liMMsg);
                liMMsg.content = copyMsg.content;
                liMMsg.client_seq = LiMMsgDbManager.getInstance().insertMsg(liMMsg);
                //保存首页最近消息和更新最近消息
                LiMConversationDbManager.getInstance().saveOrUpdateTopMsg(copyMsg, false);
                // The packet is built only after the upload so that it carries the attachment
                // model the upload returned; the message then joins sendingMsgMap like a plain one
                // and is resent after a reconnect if no ack came.
                sendMsgCallBack.iSendMessageListener.onUploadAttachmentListener(liMMsg, (isSuccess, attachmentModel) -> {
                    if (isSuccess) {
                        liMMsg.baseContentMsgModel.attachmentModel = attachmentModel;
                        LiMBaseMsg sendBaseMsg = MessageConvertHandler.getSendBaseMsg(LiMMsgType.SEND, liMMsg);
                        //添加到发送中
                        addSendingMsgToArraylist(liMMsg);
                        sendMessages(sendBaseMsg);
                    } else {
                        // The failure is expressed as a locally built ack with the stored row id
                        // cast to int and an empty message id, so SendMsgManager handles it as it
                        // would a server reply.
                        LiMSendAckMsg failAck = new LiMSendAckMsg();
                        failAck.clientSeq = (int) liMMsg.client_seq;
                        failAck.messageID = "";
                        failAck.reasonCode = LiMSendMsgResult.send_fail;
                        SendMsgManager.getInstance().operSendStatusMsg(failAck);
                    }
                });
            }
        }
        // Queuing before the send means an ack arriving on the socket thread finds the entry to
        // remove.
        if (isUpload) {
            //添加到发送中
            addSendingMsgToArraylist(liMMsg);
            return sendMessages(baseMsg);
        } else {
            return 1;
        }
    }

    /**
     * 检测是否可以强制发送消息(最近60秒内存在100条则停止发送)
     *
     * @param lastMsgTimestamp 最近一条消息时间
     */
    private void checkForceSendMsg(long lastMsgTimestamp) {
        // Called once the count has reached 100. If at least 60000 ms separate the window start
        // from this message, a new window opens here with count 1; otherwise sending stays blocked
        // until the countdown's onFinish, the only other place isCanSendMsg turns true.
        if ((lastMsgTimestamp - startSendTime) >= 60 * 1000) {
            //可以发送消息
            isCanSendMsg = true;
            startSendTime = lastMsgTimestamp;
            sendMsgCount = 1;
        } else {
            //禁止发送消息
            isCanSendMsg = false;
        }
    }

    /**
     * 停止timer
     */
    private void stopCheckHeartTimer() {
        LiMLoggerUtils.getInstance().e("stopCheckHeartTimer:");
        // purge drops the cancelled task from the queue, and the null field lets the start methods
        // and the liveness check see that no timer runs.
        if (checkHeartTimer != null) {
            checkHeartTimer.cancel();
            checkHeartTimer.purge();
            checkHeartTimer = null;
        }
    }

    /**
     * 开始检测连接timer
     */
    private void startCheckHeartTimer() {
        // Every 7 s after a 7 s delay: a missing connection or stopped heartbeat timer starts a
        // reconnect, and a ping goes out when no pong came for 60 s. Example: pong at 1000 and
        // check at 1061 gives 61 >= 60, so a ping is sent.
        stopCheckHeartTimer();
        checkHeartTimer = new Timer();
        checkHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (connection == null || heartBeatTimer == null) {
                    reConnSocket();
                }
                checkHeartIsTimeOut();
            }
        }, 7 * 1000, 7 * 1000);
    }

    /**
     * 暂停心跳计时器
     */
    private void stopHeartBeatTimer() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    /**
     * 开始心跳
     */
    private void startHeartBeatTimer() {
        stopHeartBeatTimer();
        // Pings every heart_time seconds; each ping goes through sendMessages, so before login it
        // is dropped with result 1.
        heartBeatTimer = new Timer();
        heartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendMessages(new LiMPingMsg());
            }
        }, heart_time * 1000, heart_time * 1000);
    }

    /**
     * 停止检测网络状态
     */
    private void stopCheckNetWorkStatusTimer() {
        if (checkNetWorkStatusTimer != null) {
            checkNetWorkStatusTimer.cancel();
            checkNetWorkStatusTimer.purge();
            checkNetWorkStatusTimer = null;
        }
    }

    /**
     * 检测网络状态
     */
    private void startCheckNetWorkStatusTimer() {
        stopCheckNetWorkStatusTimer();
        // Polls reachability every second from the start. A loss sets isReConnect, which makes
        // sendMessages drop everything; the first poll that sees the network back clears the flag
        // and rebuilds the socket. stopAll cancels this timer from inside its own task, which
        // java.util.Timer allows, and the running task still goes on to reconnect.
        checkNetWorkStatusTimer = new Timer();
        checkNetWorkStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isConnect = DranoNorImApplication.getInstance().isWebConnect();
                if (!isConnect) {
                    isReConnect = true;
                    LiMLoggerUtils.getInstance().e("无网络连接...");
                } else {
                    if (isReConnect) {
                        isReConnect = false;
                        stopAll();
                        reConnSocket();
                    }
                }
            }
        }, 0, 1000);
    }

    //发送消息回执
    private void sendRecvStatusMsg(String message_id, int message_seq) {
        // Acknowledges a received message with a REVACK packet carrying only its id and sequence;
        // like any non-connect packet it is dropped unless logged in.
        LiMMsg liMMsg = new LiMMsg();
        liMMsg.message_id = message_id;
        liMMsg.message_seq = message_seq;
        sendMessages(MessageConvertHandler.getSendBaseMsg(LiMMsgType.REVACK, liMMsg));
    }

    private void connSocket() {
        // An open connection is torn down first through stopAll, which also cancels the timers and
        // clears the handler field before a fresh one is stored.
        if (connection != null && connection.isOpen()) {
            stopAll();
        }
        try {
            clientHandler = new ClientHandler();
            LiMLoggerUtils.getInstance().e("创建新的连接");
            connection = new NonBlockingConnection(ip, port, clientHandler);
            LiMLoggerUtils.getInstance().e("可用：" + connection.getId());
            if (connection != null) {
                connection.setAutoflush(true);
            }
        } catch (Exception e) {
            // Any failure to connect clears the in-progress flag and starts the reconnect cycle
            // again.
            is_re_conn = false;
            LiMLoggerUtils.getInstance().e("连接异常:" + e.getMessage());
            reConnSocket();
            e.printStackTrace();
        }
    }

    private void sendConnecMsg() {
        // Only a 0 result counts as failure; any other value means the login reply is awaited in
        // onData.
        int conn_Status = sendMessages(new LiMConnectMsg());
        if (conn_Status == 0) {
            LiMLoggerUtils.getInstance().e("发送连接消息失败....");
            reConnSocket();
        } else {
            LiMLoggerUtils.getInstance().e("发送连接消息成功等待发送状态....");
        }
    }

    /**
     * 操作连接状态
     *
     * @param status 状态
     */
    private void operConnectStatus(int status) {
        // connectStatus must be set before resendMsg, or sendMessages would drop the resent
        // packets. Success starts all three timers and resends pending messages, a kick stops
        // everything without reconnecting, and any other code reconnects.
        LiMLoggerUtils.getInstance().e("连接返回状态:" + status);
        //向外抛状态
        DranoNorIm.getInstance().getLiMEventManager().setConnectionStatus(status);
        //设置当前状态
        connectStatus = status;
        if (status == LiMConnectStatus.success) {
            is_re_conn = false;
            //建立心跳
            startHeartBeatTimer();
            startCheckHeartTimer();
            startCheckNetWorkStatusTimer();
            resendMsg();
        } else if (status == LiMConnectStatus.kicked) {
            stopAll();
        } else {
            reConnSocket();
        }
    }

    /**
     * 重发消息(等待发送)
     */
    private void resendMsg() {
        List<LiMMsg> msgs;
        // The map is copied under its lock and sent outside it, so acks removing entries on the
        // socket thread neither wait on the sends nor hit a ConcurrentModificationException.
        // Entries stay in the map and only an ack removes them; entries with status 1 are skipped.
        synchronized (sendingMsgMap) {
            msgs = new ArrayList<>(sendingMsgMap.values());
        }
        for (LiMMsg msg : msgs) {
            if (Objects.requireNonNull(msg).status != 1) {
                sendMessages(MessageConvertHandler.getSendBaseMsg(LiMMsgType.SEND, msg));
            }
        }
    }

    /**
     * 标签发送中的消息状态
     *
     * @param clientSeq 序列
     */
    private void signSendingMsgOK(long clientSeq) {
        synchronized (sendingMsgMap) {
            // The int clientSeq from the ack widens to this long parameter, so remove boxes a Long
            // that matches the map's keys; an unknown sequence is ignored.
            sendingMsgMap.remove(clientSeq);
        }
    }

    /**
     * 释放资源
     */
    public void stopAll() {
        // Starts no reconnect. A connection that is already closed stays in the field, where
        // getConnectionStatus still reports false, and is_re_conn is cleared so a later
        // reConnSocket can start over.
        LiMLoggerUtils.getInstance().e("stopAll");
        stopHeartBeatTimer();
        stopCheckHeartTimer();
        stopCheckNetWorkStatusTimer();
        if (connection != null && connection.isOpen()) {
            try {
                LiMLoggerUtils.getInstance().e("stop connection" + connection.getId());
                connection.flush();
                connection.close();
            } catch (IOException e) {
                e.printStackTrace();
                LiMLoggerUtils.getInstance().e("stop connection IOException" + e.getMessage());
            }
            connection = null;
        }
        clientHandler = null;
        is_re_conn = false;
        System.gc();
    }

    /**
     * 获取IP和端口
     */
    private void getSocketIpAndPort() {
        // Only a caller that finds the flag clear proceeds. Every exit that does not lead to a
        // connect attempt clears it again; the getNewIpAndPort path leaves it set until login
        // succeeds, connSocket fails, or stopAll or reConnSocket runs.
        if (is_re_conn) {
            return;
        } else {
            //标记正在连接
            is_re_conn = true;
        }
        //连接状态不为0时停止
        if (DranoNorImApplication.getInstance().connectStatus != ConnectStatus.connect) {
            // Any application state other than connect, such as loginout after a kick, tears
            // everything down instead of connecting.
            stopAll();
            is_re_conn = false;
            return;
        }
        if (connection != null && connection.isOpen()) {
            //连接状态正常的不需要再连
            is_re_conn = false;
        } else {
            // With the heartbeat stopped, the 7-second check keeps calling reConnSocket until the
            // connect packet restarts the timers.
            stopHeartBeatTimer();
            if (TextUtils.isEmpty(DranoNorImApplication.getInstance().getUid())) {
                //还没有登录
                LiMLoggerUtils.getInstance().e("用户ID为空----->");
                is_re_conn = false;
            } else {
                //已登录获取新的连接ip和端口
                getNewIpAndPort();
            }
        }
    }

    private void getNewIpAndPort() {
        // The address arrives asynchronously from the event manager's listener; an empty host or
        // port 0 counts as a failed lookup and is retried through reConnSocket after its
        // one-second pause.
        DranoNorIm.getInstance().getLiMEventManager().getIpAndPort((longip, longport) -> {
            LiMLoggerUtils.getInstance().e("连接IP和端口：" + longip + "/" + longport);
            if (!TextUtils.isEmpty(longip) && longport != 0) {
                ip = longip;
                port = longport;
                connSocket();
            } else {
                reConnSocket();
            }
        });
    }

    /**
     * 添加重发消息
     *
     * @param msg msg
     */
    private void addSendingMsgToArraylist(LiMMsg msg) {
        synchronized (sendingMsgMap) {
            // A second message with the same client_seq replaces the first.
            sendingMsgMap.put(msg.client_seq, msg);
        }
    }

    /**
     * 判断心跳是否超时，如果超时则发起心跳
     */
    private void checkHeartIsTimeOut() {
        long currentTime = LiMDateUtils.getInstance().getCurrentSeconds();
        long time = currentTime - lastMsgTime;
        if (time >= 60) {
            sendMessages(new LiMPingMsg());
        }
    }

    /**
     * One instance per connection, called by xSocket on its own threads. Several callbacks compare
     * the connection they are given with the current field by id, and each treats a stale one
     * differently.
     */
    private class ClientHandler implements IDataHandler, IConnectHandler, IDisconnectHandler, IConnectExceptionHandler, IConnectionTimeoutHandler, IIdleTimeoutHandler {
        ClientHandler() {
        }

        @Override
        public boolean onConnect(INonBlockingConnection nbc) throws IOException, BufferUnderflowException {
            // xSocket may call this before the constructor in connSocket has returned and the
            // connection is assigned; the handler is made per connection, so nbc is that connection.
            if (ConnectionHandler.this.connection == null && clientHandler == this) {
                ConnectionHandler.this.connection = nbc;
            }
            // The id check separates the current connection, which gets the login packet, from a
            // stale one, which is closed before reconnecting.
            if (ConnectionHandler.this.connection != null && nbc != null) {
                String newid = nbc.getId();
                String oldid = ConnectionHandler.this.connection.getId();
                if (oldid.equals(newid)) {
                    sendConnecMsg();
                } else {
                    LiMLoggerUtils.getInstance().e("连接ID对应不上---->");
                    nbc.close();
                    reConnSocket();
                }
            } else {
                LiMLoggerUtils.getInstance().e("连接成功但是错误--->");
                if (ConnectionHandler.this.connection == null) {
                    LiMLoggerUtils.getInstance().e("连接成功但是connection为null--->");
                }
                if (nbc == null) {
                    LiMLoggerUtils.getInstance().e("连接成功但是nbc为null--->");
                }
                reConnSocket();
            }
            LiMLoggerUtils.getInstance().e("onConnect 连接成功：" + nbc.getId());
            return true;
        }

        @Override
        public boolean onDisconnect(INonBlockingConnection nbc) {
            LiMLoggerUtils.getInstance().e("断开连接 index：" + nbc);
            // Only the loss of the current connection reconnects; a disconnect from a stale or
            // already-dropped connection is ignored.
            if (ConnectionHandler.this.connection != null && nbc.getId().equalsIgnoreCase(ConnectionHandler.this.connection.getId())) {
                reConnSocket();
            }
            return false;
        }

        @Override
        public boolean onData(INonBlockingConnection con) {
            // A mismatched id is only logged; its data is still parsed.
            if (ConnectionHandler.this.connection != null && !con.getId().equalsIgnoreCase(ConnectionHandler.this.connection.getId())) {
                LiMLoggerUtils.getInstance().e("收到的消息ID和连接的ID对应不上---");
            }
            byte[] readBytes = null;
            int readSize = -1;
            try {
                // available() returns -1 at end of stream, which ends this call; otherwise every
                // buffered byte is read at once and framing is left to cutAcceptMsg.
                readSize = con.available();
                if (readSize == -1) {
                    return true;
                }
                readBytes = con.readBytesByLength(readSize);
            } catch (IOException e) {
                e.printStackTrace();
                LiMLoggerUtils.getInstance().e("ondata IOException:" + e.getMessage());
            }
            LiMLoggerUtils.getInstance().e("数据：" + Arrays.toString(readBytes));
            MessageHandle.getInstance().cutAcceptMsg(readSize, readBytes, new IReceivedMsgListener() {
                @Override
                public void SendAckMsg(LiMSendAckMsg sendAckMsg) {
                    signSendingMsgOK(sendAckMsg.clientSeq);
                }

                @Override
                public void RecvMsg(LiMMsg liMMsg) {
                    sendRecvStatusMsg(liMMsg.message_id, liMMsg.message_seq);
                }

                @Override
                public void reconnect() {
                    // The application state is set to connect first because getSocketIpAndPort
                    // aborts under any other state.
                    DranoNorImApplication.getInstance().connectStatus = ConnectStatus.connect;
                    reConnSocket();
                }

                @Override
                public void LoginStatusMsg(short code) {
                    operConnectStatus(code);
                }

                @Override
                public void HeartBaetMsg(LiMPongMsg pongMsg) {
                    //更新最新消息心跳时间
                    lastMsgTime = LiMDateUtils.getInstance().getCurrentSeconds();
                }

                @Override
                public void KickMsg(LiMDisconnectMsg disconnectMsg) {
                    Log.e("重复登录了：", "----->");
                    //设置发送中的消息为失败
                    MessageHandle.getInstance().updateLastSendingMsgFail();
                    DranoNorIm.getInstance().getLiMEventManager().setConnectionStatus(LiMConnectStatus.kicked);
                    // loginout is set before stopAll so a reconnect still in flight aborts in
                    // getSocketIpAndPort instead of logging in again.
                    DranoNorImApplication.getInstance().connectStatus = ConnectStatus.loginout;
                    stopAll();
                }
            });
            return true;
        }

        @Override
        public boolean onConnectException(INonBlockingConnection nbc, IOException ioe) {
            try {
                // A failed connect attempt restarts the cycle; if that itself throws, everything
                // is stopped.
                LiMLoggerUtils.getInstance().e("连接异常:" + ioe.getMessage());
                reConnSocket();
            } catch (Exception e) {
                stopAll();
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onIdleTimeout(INonBlockingConnection nbc) {
            try {
                // A timeout on a stale connection closes it, but reConnSocket runs either way and
                // closes the current connection itself.
                if (connection != null && nbc != null && !nbc.getId().equals(connection.getId())) {
                    //无效的要删除
                    nbc.close();
                }
                LiMLoggerUtils.getInstance().e("连接Idle超时:");
                reConnSocket();
            } catch (Exception e) {
                e.printStackTrace();
                LiMLoggerUtils.getInstance().e("连接Idle超时异常:" + e.getMessage());
            }
            return false;
        }

        @Override
        public boolean onConnectionTimeout(INonBlockingConnection nbc) {
            try {
                // Same handling as the idle timeout, for xSocket's connection timeout.
                if (connection != null && nbc != null && !nbc.getId().equals(connection.getId())) {
                    //无效的要删除
                    nbc.close();
                }
                LiMLoggerUtils.getInstance().e("连接超时:");
                reConnSocket();
            } catch (Exception e) {
                e.printStackTrace();
                LiMLoggerUtils.getInstance().e("连接超时异常:" + e.getMessage());
            }
            return false;
        }
    }
}
