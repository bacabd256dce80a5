package com.dranonor.im.limaoimlib.message.type;

/**
 * 内容类型
 */
public class LiMMsgContentType {

    /**
     * Codes shown are 1 to 4, 8 and 99; other values are undefined here.
     */
    public static final int TEXT=1;//文本
    public static final int PIC=2;//图片
    public static final int GIF=3;//GIF
    public static final int AUDIO=4;//语音
    public static final int file=8;//文件
    public static final int INSIDEMSG=99;//系统内部消息
}
