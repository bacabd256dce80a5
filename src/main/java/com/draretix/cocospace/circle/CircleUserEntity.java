/*
 * Data for one row of the member list; with itemType 1 it serves as a heading whose text is in
 * name. It implements Parcelable so it can travel in an Intent or Bundle.
 */
package com.draretix.cocospace.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CircleUserEntity implements MultiItemEntity, Parcelable {

    public int identity;                        //身份（0:普通用户，1：创建者，2：管理员）

    public int itemType;

    public String uid;

    public String nickName;

    public String name;

    public String headPortraitUrl;


    @Override
    public int getItemType() {
        return itemType;
    }

    public CircleUserEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: identity, uid, nickName,
     * name, headPortraitUrl, itemType. itemType comes last despite its place in the class, and
     * changing the order on only one side misreads every field after the change.
     */
    protected CircleUserEntity(Parcel in) {
        identity = in.readInt();
        uid = in.readString();
        nickName = in.readString();
        name = in.readString();
        headPortraitUrl = in.readString();
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(identity);
        dest.writeString(uid);
        dest.writeString(nickName);
        dest.writeString(name);
        dest.writeString(headPortraitUrl);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<CircleUserEntity> CREATOR = new Creator<CircleUserEntity>() {
        @Override
        public CircleUserEntity createFromParcel(Parcel in) {
            return new CircleUserEntity(in);
        }

        @Override
        public CircleUserEntity[] newArray(int size) {
            return new CircleUserEntity[size];
        }
    };
}
