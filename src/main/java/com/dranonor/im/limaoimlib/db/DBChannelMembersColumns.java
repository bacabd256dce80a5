/*
 * Defines the column names for channel member records as public string constants; each value
 * equals its field name, so renaming a Java field does not change the column text it stands for.
 */
package com.dranonor.im.limaoimlib.db;

public class DBChannelMembersColumns {
    public final static String id = "id";
    public final static String member_uid = "member_uid";
    public final static String member_name = "member_name";
    public final static String member_remark = "member_remark";
    public final static String member_avatar = "member_avatar";
    public final static String role = "role";
    public final static String is_deleted = "is_deleted";
    /**
     * channel_id and channel_type here match the strings in the channel column class.
     */
    public final static String channel_id = "channel_id";
    public final static String channel_type = "channel_type";
    public final static String extra = "extra";

    public final static String created_at = "created_at";
    public final static String updated_at = "updated_at";

}
