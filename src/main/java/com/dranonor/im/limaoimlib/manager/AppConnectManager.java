/*
 * Lazily created singleton that turns app-level connection commands into changes of the shared
 * DranoNorImApplication state and calls on ConnectionHandler and MessageHandle. initConnect
 * prepares the per-user database and marks sending messages failed. startConn and stopConn set the
 * shared connectStatus before starting or stopping the socket. logoutChat clears the stored uid
 * and token, marks sending messages failed, stops all connections and then closes the database.
 * sendMessage forwards to ConnectionHandler unchanged.
 */
package com.dranonor.im.limaoimlib.manager;

import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.message.ConnectionHandler;
import com.dranonor.im.limaoimlib.message.MessageHandle;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsgCallBack;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.dranonor.im.limaoimlib.service.ConnectStatus;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

/**
 * app 连接类
 */

public class AppConnectManager {
    private AppConnectManager() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance, on
     * the first getInstance call.
     */
    private static class AppConnectManagerBinder {
        static final AppConnectManager appConnect = new AppConnectManager();
    }

    public static AppConnectManager getInstance() {
        return AppConnectManagerBinder.appConnect;
    }


    /**
     * 连接IM
     */
    public void initConnect(String uid, String token) {
        // The previous database helper is closed only when a non-empty stored uid differs from the
        // new uid and the stored token also differs; with an empty stored uid, or the same uid,
        // the open helper is kept.
        if (!TextUtils.isEmpty(DranoNorImApplication.getInstance().getUid()) && !DranoNorImApplication.getInstance().getUid().equals(uid)) {
            if (!DranoNorImApplication.getInstance().getToken().equals(token)) {
                DranoNorImApplication.getInstance().closeDbHelper();// 关闭上一个数据库
            }
        }
        LiMLoggerUtils.getInstance().e("应用层连接 用户ID：" + uid);
        DranoNorImApplication.getInstance().getDbHelper();
        // Runs after getDbHelper has been called for the new user, so the sending-to-failed update
        // goes to that user's database.
        MessageHandle.getInstance().updateLastSendingMsgFail(); // 更新最近发送中的消息都为发送失败

    }

    /**
     * 开始连接
     */
    void startConn() {
        // The status is set before reconnecting, so anything reading connectStatus during the
        // reconnect already sees connect.
        DranoNorImApplication.getInstance().connectStatus = ConnectStatus.connect;
        ConnectionHandler.getInstance().reConnSocket();
    }

    /**
     * 停止连接
     */
    void stopConn() {
        DranoNorImApplication.getInstance().connectStatus = ConnectStatus.disConnect;
        ConnectionHandler.getInstance().stopAll();
    }

    /**
     * 退出聊天
     */
    void logoutChat() {
        // Order matters: sending messages are marked failed before closeDbHelper, because the
        // update needs the database still open.
        DranoNorImApplication.getInstance().setUid("");
        DranoNorImApplication.getInstance().setToken("");
        MessageHandle.getInstance().updateLastSendingMsgFail(); // 更新最近发送中的消息都为发送失败
        ConnectionHandler.getInstance().stopAll();
        DranoNorImApplication.getInstance().closeDbHelper();
    }

    /**
     * 发送消息
     *
     * @param msgContent        消息体
     * @param sessionModel      发送者消息实体
     * @param iSendMsgBackEvent 发送消息回调
     */
    public void sendMessage(LiMBaseContentMsgModel msgContent, LiMSessionModel sessionModel, LiMSendMsgCallBack iSendMsgBackEvent) {
        ConnectionHandler.getInstance().sendMessage(msgContent, sessionModel, iSendMsgBackEvent);
    }

}
