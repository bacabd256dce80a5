/*
 * A note record that can be carried between Android components inside a Parcel. The Parcel
 * constructor reads values in exactly the order that writeToParcel writes them, and CREATOR uses
 * that constructor to rebuild instances. The read and write sequences must match field for field,
 * so a new field has to be added at the same position in both. Nested users are handled through
 * the CREATOR of ReadUserEntity and of BasicUserInfo.
 */
package com.draretix.cocospace.notes;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.notes.read.ReadUserEntity;

import java.util.List;

public class NoteEntity implements Parcelable {
    public long createDate;
    public long updateDate;
    public String id;
    public int label;
    public int top;
    public int starSign;
    public int status;
    public int isShare;
    public String content;
    public String labelIds;
    public String createName;
    public String creator;
    public String title;
    public List<String> labelsToList;
    public int readStatus;
    public String labels;
    public String imgs;
    public BasicUserInfo creatorInfo;
    public List<BasicUserInfo> beShareUsers;
    public List<ReadUserEntity> shareList;
    public int orginalReadCount;
    public int readCount;
    public int canEdit;
    public int type;
    public int statSignFlag;
    public int topFlag;
    public String shareId;

    /**
     * Leaves every field at its default value, 0 or null, for callers that fill fields directly.
     */
    public NoteEntity() {
    }

    /**
     * Unlike the field declarations, shareList, creatorInfo and beShareUsers come last here,
     * mirroring the end of writeToParcel; reading in declaration order instead would misalign
     * every value after labelsToList.
     */
    protected NoteEntity(Parcel in) {
        this.createDate = in.readLong();
        this.updateDate = in.readLong();
        this.id = in.readString();
        this.label = in.readInt();
        this.top = in.readInt();
        this.starSign = in.readInt();
        this.status = in.readInt();
        this.isShare = in.readInt();
        this.content = in.readString();
        this.labelIds = in.readString();
        this.createName = in.readString();
        this.creator = in.readString();
        this.title = in.readString();
        // Returns null when writeStringList was given a null list, so labelsToList can come back
        // null.
        this.labelsToList = in.createStringArrayList();
        this.readStatus = in.readInt();
        this.labels = in.readString();
        this.imgs = in.readString();
        this.orginalReadCount = in.readInt();
        this.readCount = in.readInt();
        this.canEdit = in.readInt();
        this.type = in.readInt();
        this.statSignFlag = in.readInt();
        this.topFlag = in.readInt();
        this.shareId = in.readString();
        this.shareList = in.createTypedArrayList(ReadUserEntity.CREATOR);
        // The class loader lets the Parcel find BasicUserInfo's CREATOR; a null creatorInfo that
        // was written comes back as null.
        this.creatorInfo = in.readParcelable(BasicUserInfo.class.getClassLoader());
        this.beShareUsers = in.createTypedArrayList(BasicUserInfo.CREATOR);
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createDate);
        dest.writeLong(this.updateDate);
        dest.writeString(this.id);
        dest.writeInt(this.label);
        dest.writeInt(this.top);
        dest.writeInt(this.starSign);
        dest.writeInt(this.status);
        dest.writeInt(this.isShare);
        dest.writeString(this.content);
        dest.writeString(this.labelIds);
        dest.writeString(this.createName);
        dest.writeString(this.creator);
        dest.writeString(this.title);
        dest.writeStringList(this.labelsToList);
        dest.writeInt(this.readStatus);
        dest.writeString(this.labels);
        dest.writeString(this.imgs);
        dest.writeInt(this.orginalReadCount);
        dest.writeInt(this.readCount);
        dest.writeInt(this.canEdit);
        dest.writeInt(this.type);
        dest.writeInt(this.statSignFlag);
        dest.writeInt(this.topFlag);
        dest.writeString(this.shareId);
        // Each element is written through its own writeToParcel; a null list is written as a
        // marker that makes createTypedArrayList return null.
        dest.writeTypedList(this.shareList);
        // Passes the caller's flags through to the nested user object.
        dest.writeParcelable(this.creatorInfo, flags);
        dest.writeTypedList(this.beShareUsers);
    }

    public static final Parcelable.Creator<NoteEntity> CREATOR = new Parcelable.Creator<NoteEntity>() {
        @Override
        public NoteEntity createFromParcel(Parcel source) {
            return new NoteEntity(source);
        }

        @Override
        public NoteEntity[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new NoteEntity[size];
        }
    };
}
