/*
 * Carries a user's name, uid, remark name, avatar, role and extras, parcelled in a fixed order.
 * The Parcel constructor reads back exactly what writeToParcel writes.
 */
package com.dranonor.im.limaoimlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LiMUserInfo implements Parcelable {
    public String userName;
    public String uid;
    public String remarkName;
    public String avatar;
    public int role;//角色
    public HashMap extraMap;

    protected LiMUserInfo(Parcel in) {
        userName = in.readString();
        uid = in.readString();
        remarkName = in.readString();
        avatar = in.readString();
        role = in.readInt();
        extraMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    public LiMUserInfo() {

    }

    /**
     * Sets only uid and userName; remarkName and avatar stay null, role stays 0 and extraMap stays
     * null.
     */
    public LiMUserInfo(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;

    }

    public static final Creator<LiMUserInfo> CREATOR = new Creator<LiMUserInfo>() {
        @Override
        public LiMUserInfo createFromParcel(Parcel in) {
            return new LiMUserInfo(in);
        }

        @Override
        public LiMUserInfo[] newArray(int size) {
            return new LiMUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(uid);
        dest.writeString(remarkName);
        dest.writeString(avatar);
        dest.writeInt(role);
        // extraMap goes last, matching readHashMap at the end of the Parcel constructor. Its
        // values must be types that Parcel.writeValue accepts.
        dest.writeMap(extraMap);
    }
}
