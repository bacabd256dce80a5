/*
 * Holds one channel's identity and per-channel settings, and flattens it into an Android Parcel so
 * it can cross component boundaries. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. extraMap is
 * never written, so a copy rebuilt from a parcel has a null extraMap.
 */
package com.dranonor.im.limaoimlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LiMChannel implements Parcelable {
    public long id;
    public String channel_id;
    public byte channel_type;
    public String channel_name;
    public String channel_remark;//频道备注
    public int show_nick;//是否显示昵称
    public int stick;//置顶
    public int save;//保存
    public int mute;//免打扰
    public long created_at;//创建时间
    public long updated_at;//更新时间
    public String avatar;////头像
    /**
     * Free-form extras kept only in memory; neither the Parcel constructor nor writeToParcel
     * touches this map.
     */
    public HashMap<String,Object> extraMap;

    /**
     * Parcel reads are positional, so this sequence must match writeToParcel field for field.
     * Adding a field to one side only shifts every later value, so a string would be read where a
     * long was written.
     */
    protected LiMChannel(Parcel in) {
        id = in.readLong();
        channel_id = in.readString();
        channel_type = in.readByte();
        channel_name = in.readString();
        channel_remark = in.readString();
        show_nick = in.readInt();
        stick = in.readInt();
        save = in.readInt();
        mute = in.readInt();
        created_at = in.readLong();
        updated_at = in.readLong();
        avatar = in.readString();
    }

    /**
     * Leaves every field at its default: strings and extraMap null, numbers zero.
     */
    public LiMChannel() {

    }

    public static final Creator<LiMChannel> CREATOR = new Creator<LiMChannel>() {
        @Override
        public LiMChannel createFromParcel(Parcel in) {
            return new LiMChannel(in);
        }

        @Override
        public LiMChannel[] newArray(int size) {
            return new LiMChannel[size];
        }
    };

    @Override
    public String toString() {
        // Debug text only; show_nick, save and extraMap are left out.
        return "LiMChannel{" +
                "id=" + id +
                ", channel_id='" + channel_id + '\'' +
                ", channel_type=" + channel_type +
                ", channel_name='" + channel_name + '\'' +
                ", channel_remark='" + channel_remark + '\'' +
                ", stick=" + stick +
                ", mute=" + mute +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(channel_id);
        dest.writeByte(channel_type);
        dest.writeString(channel_name);
        dest.writeString(channel_remark);
        dest.writeInt(show_nick);
        dest.writeInt(stick);
        dest.writeInt(save);
        dest.writeInt(mute);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeString(avatar);
    }
}
