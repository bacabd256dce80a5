package com.dranonor.im.limaoimlib.message.type;

/**
 * 消息发送结果
 */
public class LiMSendMsgResult {
    /**
     * 发送中
     */
    public static final int send_loading=0;
    /**
     * 发送成功
     */
    public static final int send_success=1;
    /**
     * 发送失败
     */
    public static final int send_fail=2;
    /**
     * 非好友关系
     */
    public static final int no_relation=3;
    /**
     * 黑名单
     */
    public static final int black_list=4;
}
