/*
 * Names the columns of conversation records as public string constants, each equal to its field
 * name. Several strings, such as channel_id, client_msg_no, stick, mute and extra, also appear in
 * the channel or message classes, so a string alone does not say which set of columns it belongs
 * to.
 */
package com.dranonor.im.limaoimlib.db;

/**
 * Unlike the channel, member and message classes, it has no created_at or updated_at constants.
 */
public class DBMsgConversationColumns {
    //标识符
    public final static String id = "id";
    // 频道ID
    public final static String channel_id = "channel_id";
    //频道类型
    public final static String channel_type = "channel_type";
    //标题
    public final static String title = "title";
    //from uid
    public final static String from_uid = "from_uid";
    //客户端序列
    public final static String client_seq = "client_seq";
    //客户端消息唯一编号
    public final static String client_msg_no = "client_msg_no";
    //消息ID
    public final static String last_msg_id = "last_msg_id";
    //最后一条消息内容
    public final static String last_msg_content = "last_msg_content";
    //最后一条消息时间
    public final static String last_msg_timestamp = "last_msg_timestamp";
    //未读消息
    public final static String unread_count = "unread_count";

    //草稿 提醒
    public final static String reminders = "reminders";
    //类型
    public final static String type = "type";
    //独立扩展字段
    public final static String extra = "extra";
    //状态
    public final static String status = "status";
    //置顶
    public final static String stick = "stick";
    //免打扰
    public final static String mute = "mute";

}
