/*
 * Holds one admin row and lets it pass through an Intent or Bundle as a Parcelable. The parcel
 * constructor reads the fields in the order writeToParcel writes them, and CREATOR is the entry
 * point Android uses to rebuild it.
 */
package com.draretix.cocospace.activity.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * An enterprise admin (enterprise/adminList, allAdminList). uid "-1" and "-2" mark the add and remove
 * placeholder rows of the admin grid; check is 1 when the row is ticked.
 */
@Getter
@Setter
public class AdminpersonBean implements Parcelable {
    private String uid;
    private String name;
    private String nickName;
    private String headPortraitUrl;
    private String telphone;
    private int check;

    public AdminpersonBean() {
    }

    /**
     * Reads must match the write order in writeToParcel exactly; a field added to one side but not
     * the other shifts every later value.
     */
    protected AdminpersonBean(Parcel in) {
        uid = in.readString();
        name = in.readString();
        nickName = in.readString();
        headPortraitUrl = in.readString();
        telphone = in.readString();
        // check is written as an int, so it travels as 0 or 1 like any other number.
        check = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(headPortraitUrl);
        dest.writeString(telphone);
        dest.writeInt(check);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field; without it unparcelling fails at runtime.
     */
    public static final Creator<AdminpersonBean> CREATOR = new Creator<AdminpersonBean>() {
        @Override
        public AdminpersonBean createFromParcel(Parcel in) {
            return new AdminpersonBean(in);
        }

        @Override
        public AdminpersonBean[] newArray(int size) {
            return new AdminpersonBean[size];
        }
    };
}
