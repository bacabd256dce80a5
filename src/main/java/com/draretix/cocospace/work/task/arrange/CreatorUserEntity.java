/*
 * Extends BasicUserInfo with a responsible person's name and two task counts, and makes the whole
 * record Parcelable so it can travel in intents or bundles.
 */
package com.draretix.cocospace.work.task.arrange;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretix.cocospace.base.BasicUserInfo;

public class CreatorUserEntity extends BasicUserInfo implements Parcelable {

    //责任人名称
    public String creator;
    //待处置的任务的数目
    public int pendingDisposalNum;
    //任务总数
    public int totalCount;

    /**
     * Reads the eleven fields in exactly the order writeToParcel writes them; a new field must go
     * at the same position in both methods, or every later value is read misaligned.
     */
    protected CreatorUserEntity(Parcel in) {
        uid = in.readString();
        name = in.readString();
        nickName = in.readString();
        headPortraitUrl = in.readString();
        telphone = in.readString();
        pying = in.readString();
        photo = in.readString();
        isCheck = in.readInt();
        creator = in.readString();
        pendingDisposalNum = in.readInt();
        totalCount = in.readInt();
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
        dest.writeString(creator);
        dest.writeInt(pendingDisposalNum);
        dest.writeInt(totalCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared as a Creator of BasicUserInfo, yet each instance it builds is a CreatorUserEntity,
     * so callers may cast the result back.
     */
    public static final Creator<BasicUserInfo> CREATOR = new Creator<BasicUserInfo>() {
        @Override
        public BasicUserInfo createFromParcel(Parcel in) {
            return new CreatorUserEntity(in);
        }

        @Override
        public BasicUserInfo[] newArray(int size) {
            return new BasicUserInfo[size];
        }
    };
}
