/*
 * Carries one contact between screens as a Parcelable. Its parcel constructor reads the five
 * strings in the same order writeToParcel writes them.
 */
package com.draretix.cocospace.activity.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A contact of maillist/getMailList, also handed between the contact pickers.
 */
@Data
public class ContactInfoBean implements Parcelable {
    private String uid;
    private String realName;
    private String surname;
    private String telphone;
    private String portrait;

    public ContactInfoBean() {
    }

    /**
     * The order here must mirror writeToParcel; adding a field to only one side mixes up the
     * values that follow it.
     */
    protected ContactInfoBean(Parcel in) {
        uid = in.readString();
        realName = in.readString();
        surname = in.readString();
        telphone = in.readString();
        portrait = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(realName);
        dest.writeString(surname);
        dest.writeString(telphone);
        dest.writeString(portrait);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the bean from a parcel.
     */
    public static final Creator<ContactInfoBean> CREATOR = new Creator<ContactInfoBean>() {
        @Override
        public ContactInfoBean createFromParcel(Parcel in) {
            return new ContactInfoBean(in);
        }

        @Override
        public ContactInfoBean[] newArray(int size) {
            return new ContactInfoBean[size];
        }
    };
}
