/*
 * Parcelable user record that can be passed between components in a Bundle or Intent. The parcel
 * constructor and writeToParcel must handle the fields in exactly the same order, or values shift
 * into the wrong fields.
 */
package com.draretix.cocospace.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class：用户信息
 */

public class BasicUserInfo implements Parcelable {

    public String uid;// 用户id
    /**
     * Stored as an int rather than a boolean, and written last in the parcel even though it is
     * declared second.
     */
    public int isCheck;
    public String name;//名称

    public String nickName;//昵称
    public String headPortraitUrl;//头像
    public String telphone;//手机号码
    public String pying;//拼音
    public String photo;

    public BasicUserInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: six strings from uid to photo, then isCheck.
     * Adding a field means changing both methods in step.
     */
    protected BasicUserInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        nickName = in.readString();
        headPortraitUrl = in.readString();
        telphone = in.readString();
        pying = in.readString();
        photo = in.readString();
        isCheck = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(headPortraitUrl);
        dest.writeString(telphone);
        dest.writeString(pying);
        dest.writeString(photo);
        dest.writeInt(isCheck);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<BasicUserInfo> CREATOR = new Creator<BasicUserInfo>() {
        @Override
        public BasicUserInfo createFromParcel(Parcel in) {
            return new BasicUserInfo(in);
        }

        @Override
        public BasicUserInfo[] newArray(int size) {
            return new BasicUserInfo[size];
        }
    };
}
