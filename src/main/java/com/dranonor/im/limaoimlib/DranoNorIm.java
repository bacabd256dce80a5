/*
 * Provides one shared entry object for the IM library. initIm stores the context, uid, token and
 * sign on DranoNorImApplication and marks the connection as waiting. Unless the caller passes
 * isProcess as true, it then starts the app connection through AppConnectManager. The getters hand
 * out the manager singletons, and a message utility object and a debug flag are kept as plain
 * settable state.
 */
package com.dranonor.im.limaoimlib;

import android.content.Context;

import com.dranonor.im.limaoimlib.manager.AppConnectManager;
import com.dranonor.im.limaoimlib.manager.LiMChannelManager;
import com.dranonor.im.limaoimlib.manager.LiMChannelMemberManager;
import com.dranonor.im.limaoimlib.manager.LiMChatManager;
import com.dranonor.im.limaoimlib.manager.LiMConnectionManager;
import com.dranonor.im.limaoimlib.manager.LiMEventManager;
import com.dranonor.im.limaoimlib.message.LiMMessageUtils;
import com.dranonor.im.limaoimlib.service.ConnectStatus;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

public class DranoNorIm {
    /**
     * Holds the flag from the most recent initIm call; false until initIm runs.
     */
    private boolean isProcess;

    private DranoNorIm() {

    }

    /**
     * The instance is built once, when the JVM first loads the nested LiMImBinder class on the
     * first call here.
     */
    public static DranoNorIm getInstance() {
        return DranoNorIm.LiMImBinder.liMIm;
    }

    private boolean isDebug;

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }


    /**
     * 初始化LiMao im
     * @param context
     * @param sign 签名
     * @param uid 用户id
     * @param token 用户token
     */
    public void initIm(Context context,String sign,String uid,String token,boolean isProcess){
        DranoNorImApplication.getInstance().initContext(context);
        DranoNorImApplication.getInstance().setUid(uid);
        DranoNorImApplication.getInstance().setToken(token);
        DranoNorImApplication.getInstance().setSign(sign);
        // Set before the connect call below, so the status already reads waiting when
        // AppConnectManager starts.
        DranoNorImApplication.getInstance().connectStatus =  ConnectStatus.waiting;

        // With isProcess true no connection is started here; the flag is only recorded.
        if(!isProcess){
            LiMLoggerUtils.getInstance().e("app连接-->");
            AppConnectManager.getInstance().initConnect(uid,token);
        }
        this.isProcess = isProcess;
    }
    public boolean isProcess(){
        return isProcess;
    }


    private static class LiMImBinder {
        private static DranoNorIm liMIm = new DranoNorIm();
    }
    /**
     * Null until setMessageUtils is called; getMessageUtils returns whatever was last set.
     */
    private LiMMessageUtils liMMessageUtils;

    /**
     * 设置消息工具类
     */
    public void setMessageUtils(LiMMessageUtils liMMessageUtils){
        this.liMMessageUtils = liMMessageUtils;
    }
    public LiMMessageUtils getMessageUtils(){
        return liMMessageUtils;
    }

    /**
     * 获取聊天管理类
     */
    public LiMChatManager getLiMChatManager(){
        return LiMChatManager.getInstance();
    }

    /**
     * 获取连接管理者
     */
    public LiMConnectionManager getLiMConnectionManager(){
        return LiMConnectionManager.getInstance();
    }

    /**
     * 频道信息管理者
     */
    public LiMChannelManager getLiMChannelManager(){
        return LiMChannelManager.getInstance();
    }

    /**
     * 频道成员信息管理者
     */
    public LiMChannelMemberManager getLiMChannelMemberManager(){
        return LiMChannelMemberManager.getInstance();
    }

    /**
     * 事件管理者
     */
    public LiMEventManager getLiMEventManager(){
        return LiMEventManager.getInstance();
    }
}
