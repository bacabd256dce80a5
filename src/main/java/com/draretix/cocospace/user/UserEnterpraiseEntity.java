/*
 * Carries one enterprise record for a user between Android components as a Parcelable. The Parcel
 * constructor reads the eight fields back in the same order writeToParcel writes them. CREATOR is
 * the hook the platform uses to rebuild single instances and arrays.
 */
package com.draretix.cocospace.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEnterpraiseEntity implements Parcelable {
    public String owner;
    public int defaultFlag;
    public String logoImg;
    public String uid;
    public String id;
    public String ouid;
    public int authType;
    public String enterpriseName;

    /**
     * Reads each value in the same order and type that writeToParcel writes it. Adding, removing
     * or reordering a field in only one of the two methods misaligns every later value.
     */
    protected UserEnterpraiseEntity(Parcel in) {
        owner = in.readString();
        defaultFlag = in.readInt();
        logoImg = in.readString();
        uid = in.readString();
        id = in.readString();
        ouid = in.readString();
        authType = in.readInt();
        enterpriseName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeInt(defaultFlag);
        dest.writeString(logoImg);
        dest.writeString(uid);
        dest.writeString(id);
        dest.writeString(ouid);
        dest.writeInt(authType);
        dest.writeString(enterpriseName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, so no special content flags
        // apply.
        return 0;
    }

    public static final Creator<UserEnterpraiseEntity> CREATOR = new Creator<UserEnterpraiseEntity>() {
        @Override
        public UserEnterpraiseEntity createFromParcel(Parcel in) {
            return new UserEnterpraiseEntity(in);
        }

        @Override
        public UserEnterpraiseEntity[] newArray(int size) {
            return new UserEnterpraiseEntity[size];
        }
    };
}
