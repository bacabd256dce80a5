package com.dranonor.im.limaoimlib.message.type;

/**
 * 连接状态
 */
public class LiMConnectStatus {
    /**
     * 连接失败
     */
    public static final int fail = 0;
    /**
     * 成功
     */
    public static final int success = 1;
    /**
     * 被踢
     */
    public static final int kicked = 2;

}
