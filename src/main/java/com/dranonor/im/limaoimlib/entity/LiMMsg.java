/*
 * Models one chat message, both as a freshly created outgoing message and as a parcelable value.
 * The no-argument constructor stamps creation times and a fresh client_msg_no. The Parcel
 * constructor, used through CREATOR, skips those defaults and restores every field, including the
 * nested content model and sender info, in the order writeToParcel wrote them.
 */
package com.dranonor.im.limaoimlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;

import java.util.HashMap;
import java.util.UUID;

public class LiMMsg implements Parcelable {
    public String message_id;//消息id
    public int message_seq;//消息序列号
    public long client_seq;//客户端序号
    public String client_msg_no;//客户端消息唯一编号
    public long timestamp;//服务器消息戳（10位，到秒）
    public String from_uid;//发送者UID
    public String channel_id;//频道ID
    public byte channel_type;//频道类型
    public int type;//消息类型
    public String content;
    public int status; // 消息状态
    public long created_at;
    public long updated_at;
    public HashMap extraMap;
    public LiMBaseContentMsgModel baseContentMsgModel;
    public LiMUserInfo liMUserInfo;

    /**
     * Prepares a new message: created_at comes from getCurrentMills and timestamp from
     * getCurrentSeconds, both read at construction.
     */
    public LiMMsg() {
        created_at = LiMDateUtils.getInstance().getCurrentMills();
        timestamp = LiMDateUtils.getInstance().getCurrentSeconds();
        message_seq = 0;
        // A random UUID string has 36 characters including four hyphens. Stripping the hyphens
        // leaves a 32-character hex id, so 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000.
        client_msg_no = UUID.randomUUID().toString().replaceAll("-", "");
        status = 0;
    }

    /**
     * Does not call the no-argument constructor, so no new client_msg_no or timestamps are
     * generated and the sender's values are kept. The read order must stay identical to
     * writeToParcel.
     */
    protected LiMMsg(Parcel in) {
        client_msg_no = in.readString();
        message_id = in.readString();
        message_seq = in.readInt();
        client_seq = in.readLong();
        timestamp = in.readLong();
        from_uid = in.readString();
        channel_id = in.readString();
        channel_type = in.readByte();
        type = in.readInt();
        content = in.readString();
        status = in.readInt();
        created_at = in.readLong();
        updated_at = in.readLong();
        extraMap = in.readHashMap(HashMap.class.getClassLoader());
        // readParcelable returns null when the writer stored a null, so both nested objects may be
        // null after unparcelling.
        baseContentMsgModel = in.readParcelable(LiMBaseContentMsgModel.class.getClassLoader());
        liMUserInfo = in.readParcelable(LiMUserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(client_msg_no);
        dest.writeString(message_id);
        dest.writeInt(message_seq);
        dest.writeLong(client_seq);
        dest.writeLong(timestamp);
        dest.writeString(from_uid);
        dest.writeString(channel_id);
        dest.writeByte(channel_type);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeMap(extraMap);
        // writeParcelable stores the concrete class name before the object's own fields, which is
        // how readParcelable knows what to rebuild.
        dest.writeParcelable(baseContentMsgModel, flags);
        dest.writeParcelable(liMUserInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiMMsg> CREATOR = new Creator<LiMMsg>() {
        @Override
        public LiMMsg createFromParcel(Parcel in) {
            return new LiMMsg(in);
        }

        @Override
        public LiMMsg[] newArray(int size) {
            return new LiMMsg[size];
        }
    };

    @Override
    public String toString() {
        return "LiMMsg{" +
                "message_id='" + message_id + '\'' +
                ", message_seq=" + message_seq +
                ", client_seq=" + client_seq +
                ", timestamp=" + timestamp +
                ", from_uid='" + from_uid + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", channel_type=" + channel_type +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", extraMap='" + extraMap + '\'' +
                ", baseContentMsgModel=" + baseContentMsgModel +
                ", liMUserInfo=" + liMUserInfo +
                '}';
    }
}
