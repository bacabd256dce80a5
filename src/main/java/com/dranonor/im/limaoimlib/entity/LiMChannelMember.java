/*
 * Describes one member of a channel (uid, display name, remark, avatar, role and deleted flag) and
 * makes it Parcelable. Unlike LiMChannel, the extras map travels too. writeToParcel ends with
 * writeMap and the Parcel constructor ends with readHashMap, keeping the two sequences mirrored so
 * CREATOR can rebuild an equal copy.
 */
package com.dranonor.im.limaoimlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LiMChannelMember implements Parcelable {
    public long id;
    public String channel_id;
    public byte channel_type;
    public String member_uid;
    public String member_name;
    public String member_remark;
    public String member_avatar;
    public int role;
    public int is_deleted;
    public long created_at;
    public long updated_at;
    /**
     * Raw map; when parcelled, each value must be a type Parcel.writeValue supports, or
     * writeToParcel throws.
     */
    public HashMap extraMap;

    public LiMChannelMember() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. A null extraMap comes back as null,
     * because writeMap records a null marker that readHashMap turns back into null.
     */
    protected LiMChannelMember(Parcel in) {
        id = in.readLong();
        channel_id = in.readString();
        channel_type = in.readByte();
        member_uid = in.readString();
        member_name = in.readString();
        member_remark = in.readString();
        member_avatar = in.readString();
        role = in.readInt();
        is_deleted = in.readInt();
        created_at = in.readLong();
        updated_at = in.readLong();
        extraMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a member from a parcel and newArray to size typed
     * arrays.
     */
    public static final Creator<LiMChannelMember> CREATOR = new Creator<LiMChannelMember>() {
        @Override
        public LiMChannelMember createFromParcel(Parcel in) {
            return new LiMChannelMember(in);
        }

        @Override
        public LiMChannelMember[] newArray(int size) {
            return new LiMChannelMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LiMChannelMember{" +
                "id=" + id +
                ", channel_id='" + channel_id + '\'' +
                ", channel_type=" + channel_type +
                ", member_uid='" + member_uid + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_remark='" + member_remark + '\'' +
                ", member_avatar='" + member_avatar + '\'' +
                ", role=" + role +
                ", is_deleted=" + is_deleted +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", extraMap=" + extraMap +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(channel_id);
        dest.writeByte(channel_type);
        dest.writeString(member_uid);
        dest.writeString(member_name);
        dest.writeString(member_remark);
        dest.writeString(member_avatar);
        dest.writeInt(role);
        dest.writeInt(is_deleted);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        // Written last to match the final read in the Parcel constructor.
        dest.writeMap(extraMap);
    }
}
