/*
 * Starts, pauses, stops and ends the chat connection and sends messages. Each call is dispatched
 * either to the separate push service process or to the in-app connection. startConn and
 * waitingConnect first record the intended state in DranoNorImApplication.connectStatus, then open
 * a connection only when ConnectionHandler reports none. stopConn, logoutChat and sendMessage
 * choose a path on every call without checking the connection status.
 */
package com.dranonor.im.limaoimlib.manager;

import android.content.Context;
import android.os.RemoteException;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.message.ConnectionHandler;
import com.dranonor.im.limaoimlib.message.MessageHandle;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsgCallBack;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.dranonor.im.limaoimlib.service.ConnectStatus;
import com.dranonor.im.limaoimlib.service.PushServiceConn;

/**
 * Routes every call by DranoNorIm.isProcess(): PushServiceConn when true, AppConnectManager
 * otherwise.
 */
public class LiMConnectionManager {
    /**
     * Singleton with a holder class: the instance is created on the first getInstance() call.
     */
    private LiMConnectionManager() {
    }

    private static class LiMConnectionManagerBinder {
        final static LiMConnectionManager binder = new LiMConnectionManager();
    }

    public static LiMConnectionManager getInstance() {
        return LiMConnectionManagerBinder.binder;
    }

    /**
     * 开始连接
     */
    public void startConn() {
        // The status is set before startConnection, so it is already connect even when no new
        // connection is opened because one already exists.
        DranoNorImApplication.getInstance().connectStatus = ConnectStatus.connect;
        startConnection();
        // Runs after startConnection whether or not a new connection was started.
        MessageHandle.getInstance().saveRecvMsg();
    }

    private void startConnection() {
        boolean connStatus =  ConnectionHandler.getInstance().getConnectionStatus();
        // Nothing is started when ConnectionHandler already reports a connection, so repeated
        // calls do not open a second one.
        if (!connStatus) {
            boolean isProcess = DranoNorIm.getInstance().isProcess();
            if (isProcess) {
                PushServiceConn.getInstance(DranoNorImApplication.getInstance().mContext).startConn();
            } else {
                AppConnectManager.getInstance().startConn();
            }
        }
    }

    /**
     * 置为等待连接
     */
    public void waitingConnect() {
        // Same path as startConn, but records waiting and does not call saveRecvMsg.
        DranoNorImApplication.getInstance().connectStatus = ConnectStatus.waiting;
        startConnection();
    }

    /**
     * 停止连接
     *
     * @param context
     */
    public void stopConn(Context context) {
        boolean isProcess = DranoNorIm.getInstance().isProcess();
        if (isProcess) {
            // The context is used only on the push-service path; AppConnectManager ignores it.
            PushServiceConn.getInstance(context).stopChatService();
        } else {
            AppConnectManager.getInstance().stopConn();
        }
    }

    /**
     * 退出聊天
     *
     * @param context
     */
    public void logoutChat(Context context) {
        boolean isProcess = DranoNorIm.getInstance().isProcess();
        if (isProcess) {
            PushServiceConn.getInstance(context).logoutChatService();
        } else {
            AppConnectManager.getInstance().logoutChat();
        }
    }

    /**
     * 发送消息
     *
     * @param context
     * @param contentMsgModel
     * @param channelId
     * @param sendMsgCallBack
     */
    public void sendMessage(Context context, LiMBaseContentMsgModel contentMsgModel, LiMSessionModel channelId, LiMSendMsgCallBack sendMsgCallBack) {
        boolean isProcess = DranoNorIm.getInstance().isProcess();
        if (isProcess) {
            // With no bound push service, this call only starts binding and returns. The message
            // is not passed on, and sendMsgCallBack is not called here.
            if (PushServiceConn.getInstance(context).pushService == null) {
                PushServiceConn.getInstance(context).connPushService();
                return;
            }
            try {
                PushServiceConn.getInstance(context).pushService.sendMessage(contentMsgModel, channelId, sendMsgCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AppConnectManager.getInstance().sendMessage(contentMsgModel, channelId, sendMsgCallBack);
        }
    }

}
