/*
 * Plain in-memory record of one conversation list entry: the channel it belongs to, a summary of
 * its latest message, unread and mention counters, and display flags. It is not Parcelable, so it
 * cannot be put into a Parcel as it stands.
 */
package com.dranonor.im.limaoimlib.entity;

import com.dranonor.im.limaoimlib.utils.LiMDateUtils;

import java.util.HashMap;

public class LiMConversationMsg {
    public long id;//会话ID
    public String channel_id;
    public byte channel_type;
    public long client_seq=0;//自增序列
    public String last_msg_id;//最后一条消息的messageID
    public String last_msg_content;//最后一条消息内容
    /**
     * Defaults to the LiMDateUtils.getCurrentSeconds() reading taken when the object is built. The
     * entry therefore never has a zero timestamp unless a caller overwrites it.
     */
    public long last_msg_timestamp= LiMDateUtils.getInstance().getCurrentSeconds();//最后一条消息时间
    public int type;
    public int stick;
    public int mute;
    public int status;
    public int mention;//是否有人提到当前用户
    public int unread_count;
    public HashMap extraMap;
    public String title;
    public String from_uid;
    public String reminders;//最近一条提醒内容

    @Override
    public String toString() {
        // The reminders field is not included in this debug text.
        return "LiMConversationMsg{" +
                "id=" + id +
                ", channel_id='" + channel_id + '\'' +
                ", channel_type=" + channel_type +
                ", client_seq=" + client_seq +
                ", last_msg_id='" + last_msg_id + '\'' +
                ", last_msg_content='" + last_msg_content + '\'' +
                ", last_msg_timestamp=" + last_msg_timestamp +
                ", type=" + type +
                ", stick=" + stick +
                ", mute=" + mute +
                ", status=" + status +
                ", mention=" + mention +
                ", unread_count=" + unread_count +
                ", extra='" + extraMap + '\'' +
                ", title='" + title + '\'' +
                ", from_uid='" + from_uid + '\'' +
                '}';
    }
}
