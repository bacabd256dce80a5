/*
 * Holds one member's account, profile and business fields, and is Parcelable so instances can be
 * passed between Android components, for example in intents or bundles.
 */
package com.draretix.cocospace.member;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberUserEntity implements Parcelable {
    public String account;
    public String accountType;
    public String defaultOrgId;
    public String email;
    public String employee;
    public String enterpriseName;
    public String enterpriseType;
    public String headPortraitUrl;
    public String photo;
    public String gender;
    public String id;
    public String name;
    public String nickName;
    public String telphone;
    public String uid;
    public String businessId;
    public boolean showUpdate;
    public String excutor;
    public int progress;

    /**
     * Creates an empty instance with every field at its default value.
     */
    public MemberUserEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one method but not the other shifts every later value.
     */
    protected MemberUserEntity(Parcel in) {
        account = in.readString();
        accountType = in.readString();
        defaultOrgId = in.readString();
        email = in.readString();
        employee = in.readString();
        enterpriseName = in.readString();
        enterpriseType = in.readString();
        headPortraitUrl = in.readString();
        photo = in.readString();
        gender = in.readString();
        id = in.readString();
        name = in.readString();
        nickName = in.readString();
        telphone = in.readString();
        uid = in.readString();
        businessId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        showUpdate = in.readByte() != 0;
        excutor = in.readString();
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(accountType);
        dest.writeString(defaultOrgId);
        dest.writeString(email);
        dest.writeString(employee);
        dest.writeString(enterpriseName);
        dest.writeString(enterpriseType);
        dest.writeString(headPortraitUrl);
        dest.writeString(photo);
        dest.writeString(gender);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(telphone);
        dest.writeString(uid);
        dest.writeString(businessId);
        dest.writeByte((byte) (showUpdate ? 1 : 0));
        dest.writeString(excutor);
        dest.writeInt(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<MemberUserEntity> CREATOR = new Creator<MemberUserEntity>() {
        @Override
        public MemberUserEntity createFromParcel(Parcel in) {
            return new MemberUserEntity(in);
        }

        @Override
        public MemberUserEntity[] newArray(int size) {
            return new MemberUserEntity[size];
        }
    };
}
