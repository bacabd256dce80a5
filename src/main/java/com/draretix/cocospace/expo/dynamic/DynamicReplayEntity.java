/*
 * Holds one row of a reply list. It serves both as the adapter's multi-type item, through
 * itemType, and as a Parcelable, so a whole comment can travel in an Intent. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them; changing a field in one
 * place without the other shifts every later value.
 */
package com.draretix.cocospace.expo.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *回复列表
 */

public class DynamicReplayEntity implements MultiItemEntity, Parcelable {
    public String content;
    public long createDate;
    public String parentId;
    public String id;
    public String ouid;
    public String photo;
    public String targetId;
    public String uid;
    public String userName;
    public String ownerName;
    public int type;
    /**
     * Defaults to 1, the comment row type; other values select different layouts in
     * DynamicReplayAdapter.
     */
    public int itemType = 1;
    public int likeStatus;
    public int giveLikeNum;
    public int subCommentNum;
    public String targetCommentId;

    /**
     * Leaves every field at its default, with itemType at 1.
     */
    public DynamicReplayEntity(){

    }

    protected DynamicReplayEntity(Parcel in) {
        content = in.readString();
        createDate = in.readLong();
        parentId = in.readString();
        id = in.readString();
        ouid = in.readString();
        photo = in.readString();
        targetId = in.readString();
        uid = in.readString();
        userName = in.readString();
        ownerName = in.readString();
        type = in.readInt();
        // itemType is parceled too, so a parceled title or empty-state row keeps its type.
        itemType = in.readInt();
        likeStatus = in.readInt();
        giveLikeNum = in.readInt();
        subCommentNum = in.readInt();
        targetCommentId = in.readString();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(createDate);
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(ouid);
        dest.writeString(photo);
        dest.writeString(targetId);
        dest.writeString(uid);
        dest.writeString(userName);
        dest.writeString(ownerName);
        dest.writeInt(type);
        dest.writeInt(itemType);
        dest.writeInt(likeStatus);
        dest.writeInt(giveLikeNum);
        dest.writeInt(subCommentNum);
        dest.writeString(targetCommentId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this for reading; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<DynamicReplayEntity> CREATOR = new Creator<DynamicReplayEntity>() {
        @Override
        public DynamicReplayEntity createFromParcel(Parcel in) {
            return new DynamicReplayEntity(in);
        }

        @Override
        public DynamicReplayEntity[] newArray(int size) {
            return new DynamicReplayEntity[size];
        }
    };
}
