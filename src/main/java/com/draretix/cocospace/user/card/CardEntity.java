/*
 * Packs a card's contact fields and location into an Android Parcel, so the object can be passed
 * between components in an Intent or Bundle.
 */
package com.draretix.cocospace.user.card;

import android.os.Parcel;
import android.os.Parcelable;

public class CardEntity implements Parcelable {

    //地址
    public String address;
    //邮箱
    public String email;
    //头像
    public String headPortraitUrl;
    //企业名称
    public String enterpriseName;
    //昵称
    public String nickName;
    //职位
    public String position;
    //电话号码
    public String telphone;
    /**
     * The coordinates are written after the seven strings.
     */
    public double latitude;
    public double longitude;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: seven strings, then two
     * doubles. Adding or reordering a field on only one side shifts every later value.
     */
    protected CardEntity(Parcel in) {
        address = in.readString();
        email = in.readString();
        headPortraitUrl = in.readString();
        enterpriseName = in.readString();
        nickName = in.readString();
        position = in.readString();
        telphone = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(headPortraitUrl);
        dest.writeString(enterpriseName);
        dest.writeString(nickName);
        dest.writeString(position);
        dest.writeString(telphone);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<CardEntity> CREATOR = new Creator<CardEntity>() {
        @Override
        public CardEntity createFromParcel(Parcel in) {
            return new CardEntity(in);
        }

        @Override
        public CardEntity[] newArray(int size) {
            return new CardEntity[size];
        }
    };
}
