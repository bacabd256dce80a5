/*
 * A Parcelable record of one share receiver, passed in an intent list to the read-status screen.
 */
package com.draretix.cocospace.notes.read;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user a note was shared with (NoteEntity.shareList); readFlag 1 once read.
 */
public class ReadUserEntity implements Parcelable {
    public String uid;
    public String name;
    public String headPortraitUrl;
    public int readFlag;

    protected ReadUserEntity(Parcel in) {
        // The read order must match `writeToParcel`: uid, name, headPortraitUrl, then readFlag.
        uid = in.readString();
        name = in.readString();
        headPortraitUrl = in.readString();
        readFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(headPortraitUrl);
        dest.writeInt(readFlag);
    }

    @Override
    public int describeContents() {
        // The record holds no file descriptors, so no special contents are flagged.
        return 0;
    }

    public static final Creator<ReadUserEntity> CREATOR = new Creator<ReadUserEntity>() {
        @Override
        public ReadUserEntity createFromParcel(Parcel in) {
            return new ReadUserEntity(in);
        }

        @Override
        public ReadUserEntity[] newArray(int size) {
            return new ReadUserEntity[size];
        }
    };
}
