package com.dranonor.im.limaoimlib.message.type;

/**
 * 频道类型
 */
public class LiMChannelType {
    /**
     * 个人频道
     */
    public static final byte PERSONAL = 1;
    /**
     * 群聊
     */
    public static final byte GROUP = 2;
}
