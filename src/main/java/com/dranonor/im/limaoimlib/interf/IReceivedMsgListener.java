package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.protocol.LiMDisconnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPongMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendAckMsg;

/**
 * 接收消息回调
 */
public interface IReceivedMsgListener {
    /**
     * 登录状态信息
     *
     * @param status 状态
     */
    void LoginStatusMsg(short status);

    /**
     * 接收消息
     *
     * @param msg
     */
    void RecvMsg(LiMMsg msg);

    /**
     * 发送ack返回
     *
     * @param sendAckPacket
     */
    void SendAckMsg(LiMSendAckMsg sendAckPacket);

    /**
     * 返回心跳消息
     */
    void HeartBaetMsg(LiMPongMsg pongPacket);

    /**
     * 被踢出消息
     */
    void KickMsg(LiMDisconnectMsg disconnectPacket);

    /**
     * 网络断开，准备重新连接
     */
    void reconnect();


}
