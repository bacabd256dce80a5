/*
 * Carries a user's account details and their list of enterprises between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in the same order; CREATOR hands each incoming parcel to that constructor. Any field
 * added or moved must change both sides identically, or later values will be read into the wrong
 * fields.
 */
package com.draretix.cocospace.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserDetailEntity implements Parcelable{

    public int accountType;
    public int attention;
    public long birthday;
    public String email;
    public String enterpriseName;
    public String enterpriseType;
    public String gender;
    public String jobNumber;
    public String name;
    public String nickName;
    public String ouid;
    public String photo;
    public String position;
    public String telphone;
    public String uid;
    /**
     * freind travels as a single byte, 1 for true and 0 for false, and any nonzero byte reads back
     * as true.
     */
    public boolean freind;
    public List<UserEnterpraiseEntity> enterpriseList;

    protected UserDetailEntity(Parcel in) {
        accountType = in.readInt();
        attention = in.readInt();
        birthday = in.readLong();
        email = in.readString();
        enterpriseName = in.readString();
        enterpriseType = in.readString();
        gender = in.readString();
        jobNumber = in.readString();
        name = in.readString();
        nickName = in.readString();
        ouid = in.readString();
        photo = in.readString();
        position = in.readString();
        telphone = in.readString();
        uid = in.readString();
        freind = in.readByte() != 0;
        // The enterprise list comes last on both sides; each element is rebuilt with
        // UserEnterpraiseEntity.CREATOR, and a null list comes back as null.
        enterpriseList=in.createTypedArrayList(UserEnterpraiseEntity.CREATOR);
    }

    /**
     * Android finds this CREATOR by its field name when unparcelling, so the name and the public
     * static modifiers must stay.
     */
    public static final Creator<UserDetailEntity> CREATOR = new Creator<UserDetailEntity>() {
        @Override
        public UserDetailEntity createFromParcel(Parcel in) {
            return new UserDetailEntity(in);
        }

        @Override
        public UserDetailEntity[] newArray(int size) {
            return new UserDetailEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountType);
        dest.writeInt(attention);
        dest.writeLong(birthday);
        dest.writeString(email);
        dest.writeString(enterpriseName);
        dest.writeString(enterpriseType);
        dest.writeString(gender);
        dest.writeString(jobNumber);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(ouid);
        dest.writeString(photo);
        dest.writeString(position);
        dest.writeString(telphone);
        dest.writeString(uid);
        dest.writeByte((byte) (freind ? 1 : 0));
        dest.writeTypedList(enterpriseList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
