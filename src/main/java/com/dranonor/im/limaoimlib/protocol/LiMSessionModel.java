/*
 * Channel identity, made of an ID and a type byte, that can pass through an Android Parcel. The
 * Parcel constructor reads the ID and then the type, the same order that writeToParcel writes
 * them.
 */
package com.dranonor.im.limaoimlib.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道实体
 */
public class LiMSessionModel implements Parcelable {
    public LiMSessionModel() {
    }

    /**
     * 频道唯一ID
     */
    public String session_id;
    /**
     * 频道类型
     */
    public byte session_type;


    /**
     * Reads in the order writeToParcel writes; if the two orders differ, readByte would consume
     * part of the string data.
     */
    protected LiMSessionModel(Parcel in) {
        session_id = in.readString();
        session_type = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(session_id);
        dest.writeByte(session_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LiMSessionModel> CREATOR = new Creator<LiMSessionModel>() {
        @Override
        public LiMSessionModel createFromParcel(Parcel in) {
            return new LiMSessionModel(in);
        }

        @Override
        public LiMSessionModel[] newArray(int size) {
            return new LiMSessionModel[size];
        }
    };
}
