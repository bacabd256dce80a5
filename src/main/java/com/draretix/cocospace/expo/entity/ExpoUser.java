/*
 * Holds one user's names, portrait URL, enterprise name, uid and attention values, and implements
 * Parcelable so it can be written into and rebuilt from an Android Parcel.
 */
package com.draretix.cocospace.expo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpoUser implements Parcelable {
    public int attentionnum;
    public String name;
    public String headPortraitUrl;
    public String enterpriseName;
    public String uid;
    public int attention;
    public String nickName;

    public ExpoUser() {
    }

    /**
     * Reads seven values in the same sequence that writeToParcel writes them. A new field must be
     * added at the same position in both methods, or every later value lands in the wrong field.
     */
    protected ExpoUser(Parcel in) {
        attentionnum = in.readInt();
        name = in.readString();
        headPortraitUrl = in.readString();
        enterpriseName = in.readString();
        uid = in.readString();
        attention = in.readInt();
        nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attentionnum);
        dest.writeString(name);
        dest.writeString(headPortraitUrl);
        dest.writeString(enterpriseName);
        dest.writeString(uid);
        dest.writeInt(attention);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<ExpoUser> CREATOR = new Creator<ExpoUser>() {
        @Override
        public ExpoUser createFromParcel(Parcel in) {
            return new ExpoUser(in);
        }

        @Override
        public ExpoUser[] newArray(int size) {
            return new ExpoUser[size];
        }
    };
}
