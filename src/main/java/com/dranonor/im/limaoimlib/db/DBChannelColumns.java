/*
 * Holds the column names for channel records as public string constants, each equal to its field
 * name, so callers use a compile-time constant instead of typing the column text inline.
 */
package com.dranonor.im.limaoimlib.db;

public class DBChannelColumns {
    public final static String id = "id";
    public final static String channel_id = "channel_id";
    public final static String channel_type = "channel_type";
    public final static String channel_name = "channel_name";
    public final static String channel_remark = "channel_remark";
    public final static String avatar = "avatar";
    public final static String show_nick = "show_nick";
    // 是否保存
    public final static String save = "save";
    // 置顶
    public final static String stick = "stick";
    // 消息是否免打扰
    public final static String mute = "mute";
    // 额外数据
    public final static String extra = "extra";

    /**
     * created_at and updated_at use the same strings as the member and message column classes.
     */
    public final static String created_at = "created_at";
    public final static String updated_at = "updated_at";

}
