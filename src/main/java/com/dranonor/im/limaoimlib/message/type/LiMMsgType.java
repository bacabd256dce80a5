/*
 * Packet type codes for the packetType field of LiMBaseMsg. Each message subclass constructor here
 * sets one code, and the codes pair a client request with the server reply, such as CONNECT with
 * CONNACK and SEND with SENDACK.
 */
package com.dranonor.im.limaoimlib.message.type;

/**
 * 消息类型
 */
public class LiMMsgType {
    /**
     * Zero is not set by any message constructor in these files.
     */
    public static final short Reserved = 0;
    /**
     * 客户端请求建立连接
     */
    public static final short CONNECT = 1;
    /**
     * 服务端返回建立连接
     */
    public static final short CONNACK = 2;
    /**
     * 客户端发送消息
     */
    public static final short SEND = 3;
    /**
     * socket服务确认客户端发消息成功
     */
    public static final short SENDACK = 4;
    /**
     * 服务端给客户端推送消息
     */
    public static final short RECVEIVED = 5;
    /**
     * 客户端确认服务端收到消息
     */
    public static final short REVACK = 6;
    /**
     * 客户端ping服务端 检测心跳
     */
    public static final short PING = 7;
    /**
     * 服务端ping客户端 检测心跳
     */
    public static final short PONG = 8;
    /**
     * 主动断开连接
     */
    public static final short DISCONNECT = 9;

}
