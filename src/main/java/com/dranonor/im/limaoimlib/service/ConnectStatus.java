package com.dranonor.im.limaoimlib.service;

/**
 * 状态
 */
public class ConnectStatus {
    /**
     * 断开连接
     */
    public static final byte disConnect = 1;
    /**
     * 连接中
     */
    public static final byte connect = 0;
    /**
     * 登出
     */
    public static final byte loginout = 2;
    /**
     * 等待服务器登陆验证
     */
    public static final byte waiting = 3;
}
