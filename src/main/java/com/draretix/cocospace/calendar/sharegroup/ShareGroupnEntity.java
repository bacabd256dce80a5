/*
 * Holds one share group: its default flag, name, id and member list. It is parcelable so it can
 * travel inside intents, as it does when the list screen returns the picked group. The parcel
 * constructor must read the fields in the same order writeToParcel writes them: flag, name, id,
 * then members.
 */
package com.draretix.cocospace.calendar.sharegroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretix.cocospace.base.BasicUserInfo;

import java.util.List;

public class ShareGroupnEntity implements Parcelable {


    /**
     * A value of 1 marks the default group; the screens only ever compare this field with 1.
     */
    public int isDefault;
    public String tagName;
    public List<BasicUserInfo> tagMemberList;
    public String tagId;

    public ShareGroupnEntity() {
    }

    protected ShareGroupnEntity(Parcel in) {
        isDefault = in.readInt();
        tagName = in.readString();
        tagId = in.readString();
        // Members are rebuilt through BasicUserInfo.CREATOR, which matches the writeTypedList call
        // in writeToParcel.
        tagMemberList = in.createTypedArrayList(BasicUserInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isDefault);
        dest.writeString(tagName);
        dest.writeString(tagId);
        dest.writeTypedList(tagMemberList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareGroupnEntity> CREATOR = new Creator<ShareGroupnEntity>() {
        @Override
        public ShareGroupnEntity createFromParcel(Parcel in) {
            return new ShareGroupnEntity(in);
        }

        @Override
        public ShareGroupnEntity[] newArray(int size) {
            return new ShareGroupnEntity[size];
        }
    };
}
