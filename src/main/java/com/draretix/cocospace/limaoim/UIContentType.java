package com.draretix.cocospace.limaoim;

/**
 * 布局类型
 */
public class UIContentType {
    /**
     * 显示最新消息提示
     */
    public static final int msg_prompt_newmsg = -1;
    /**
     * 时间提示
     */
    public static final int msg_prompt_time = -2;
    /**
     * 系统消息
     */
    public static final int system = 0;
    /**
     * 接收的文字信息
     */
    public static final int recv_text = 1;
    /**
     * 发送的文字信息
     */
    public static final int send_text = 2;
    /**
     * 接收的动图
     */
    public static final int recv_gif = 4;
    /**
     * 发送的动图
     */
    public static final int send_gif = 3;
    /**
     * 接收的图片
     */
    public static final int recv_img = 6;
    /**
     * 发送的图片
     */
    public static final int send_img = 5;
    /**
     * 接收的音频
     */
    public static final int recv_audio = 8;
    /**
     * 发送的音频
     */
    public static final int send_audio = 7;
    /**
     * 接收的展位
     */
    public static final int recv_expo = 10;
    /**
     * 发送的展位
     */
    public static final int send_expo = 9;
    /**
     * 接收的地理位置
     */
    public static final int recv_lcoation = 12;
    /**
     * 发送的地理位置消息
     */
    public static final int send_lcoation = 11;
    /**
     * 接收的名片
     */
    public static final int recv_card = 14;
    /**
     * 发送的名片
     */
    public static final int send_card = 13;
    /**
     * 接收的名片留言
     */
    public static final int recv_note = 15;
    /**
     * 发送的名片留言
     */
    public static final int send_note = 16;
    /**
     * 接收的电子名片
     */
    public static final int recv_elec_card = 17;
    /**
     * 发送的电子名片
     */
    public static final int send_elec_card = 18;
    /**
     * 接收的个人空间
     */
    public static final int recv_personal_info = 19;
    /**
     * 发送的个人空间分享
     */
    public static final int send_personal_info = 20;
    /**
     * 接收的展会分享
     */
    public static final int recv_expo_info = 21;
    /**
     * 发送的展会分享
     */
    public static final int send_expo_info = 22;
    /**
     * 接收的圈子信息
     */
    public static final int recv_circle = 23;
    /**
     * 发送的圈子信息
     */
    public static final int send_circle = 24;

}
