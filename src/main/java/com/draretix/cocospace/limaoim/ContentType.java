package com.draretix.cocospace.limaoim;

import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;

/**
 * 消息类型描述
 */
public class ContentType extends LiMMsgContentType {
    /**
     * 新朋友消息
     */
    public static final int newFriendsMsg = 1000;
    /**
     * 添加群成员消息
     */
    public static final int addGroupMembersMsg = 1002;
    /**
     * 踢出群成员
     */
    public static final int removeGroupMembersMsg = 1003;
    /**
     * 退群
     */
    public static final int exitGroup = 1101;
    /**
     * 群解散
     */
    public static final int deleteGroup = 1102;
    /**
     * 新朋友同意
     */
    public static final int newFriendsApproved = 1004;
    /**
     * 创建群成功系统消息
     */
    public static final int createGroupSysMsg = 1001;
    /**
     * 群系统信息
     */
    public static final int groupSystemInfo = 1005;
    /**
     * 撤回系统信息
     */
    public static final int withdrawSystemInfo = 1006;

    //***自定义*********自定义*************自定义*********自定义*************自定义*******//
    /**
     * 展会消息
     */
    public static final int expoMsg = 100;
    /**
     * 地理位置消息
     */
    public static final int locationMsg = 101;
    /**
     * 电子名片交换卡消息
     */
    public static final int cardMsg = 102;
    /**
     * 名片留言
     */
    public static final int noteMsg = 103;
    /**
     * 电子名片
     */
    public static final int electronicCardMsg = 104;
    /**
     * 个人空间
     */
    public static final int personalInfoMsg = 105;
    /**
     * 展会信息
     */
    public static final int expoInfoMsg = 106;
    /**
     * 群信息
     */
    public static final int circleMsg = 107;
}
