/*
 * Lists the column names for message records as public string constants whose values match the
 * field names, so the Java identifier is the exact column text.
 */
package com.dranonor.im.limaoimlib.db;

public class DBMsgColumns {
    // 消息唯一ID
    public final static String message_id = "message_id";
    /**
     * client_seq and client_msg_no have no comment here; the same two strings also appear in the
     * conversation column class.
     */
    public final static String client_seq = "client_seq";
    public final static String client_msg_no = "client_msg_no";
    //频道ID
    public final static String channel_id = "channel_id";


    // 消息序号（有序）
    public final static String message_seq = "message_seq";
    //频道类型
    public final static String channel_type = "channel_type";
    //from_uid
    public final static String from_uid = "from_uid";
    //消息类型
    public final static String type = "type";
    //消息内容
    public final static String content = "content";
    //消息状态
    public final static String status = "status";
    //扩展
    public final static String extra = "extra";
    //创建时间
    public final static String timestamp = "timestamp";
    /**
     * These two columns are kept apart from the timestamp column above.
     */
    public final static String created_at = "created_at";
    public final static String updated_at = "updated_at";


}
