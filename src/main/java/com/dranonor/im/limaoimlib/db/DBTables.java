/*
 * Keeps the four table-name strings package-private, so only code in this db package can read
 * them.
 */
package com.dranonor.im.limaoimlib.db;

class DBTables {

    //消息表
    static final String chat_msg_tab = "chat_msg_tab";

    //最近会话
    static final String chat_msg_conversation_tab = "chat_msg_conversation_tab";

    //频道表
    static final String channel_tab = "channel_tab";

    //频道成员表
    static final String channel_members_tab = "channel_members_tab";

}
