/*
 * Parcelable record of one group, passed between screens as an Intent extra;
 * UpdateGroupNameActivity, for one, reads it as "groupEntity". writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, with the member list written last as a typed
 * list of GroupMemberEntity, so adding a field means adding it at the same position in both
 * methods.
 */
package com.draretix.cocospace.limaoim.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupEntity implements Parcelable {

    public String groupId;
    public String groupName;
    public String headPortrait;//头像的hash
    public String notice;//通知
    public String owner;
    public String members;//群成员list json
    public int notDisturb;//是否免打扰
    public int topFlag;//是否置顶
    public int curVersion;
    //选择状态 0、未选择 1、已选择
    public int check;
    public int deleteFlag;
    //1聊天群组，2为web群组
    public int type;
    public String ouid;

    /**
     * Parcelled separately from the members string, and nothing here keeps the two in step.
     */
    public List<GroupMemberEntity> memberList;

    public GroupEntity() {
    }


    /**
     * Must read in exactly the order writeToParcel writes; a single mismatch shifts every later
     * field.
     */
    protected GroupEntity(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        headPortrait = in.readString();
        notice = in.readString();
        owner = in.readString();
        members = in.readString();
        notDisturb = in.readInt();
        topFlag = in.readInt();
        curVersion = in.readInt();
        check = in.readInt();
        deleteFlag = in.readInt();
        type = in.readInt();
        ouid = in.readString();

        // If the list was written as null, writeTypedList marks it as absent and this read gives
        // null rather than an empty list.
        memberList = in.createTypedArrayList(GroupMemberEntity.CREATOR);
    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(headPortrait);
        dest.writeString(notice);
        dest.writeString(owner);
        dest.writeString(members);
        dest.writeInt(notDisturb);
        dest.writeInt(topFlag);
        dest.writeInt(curVersion);
        dest.writeInt(check);
        dest.writeInt(deleteFlag);
        dest.writeInt(type);
        dest.writeString(ouid);

        dest.writeTypedList(memberList);

    }
}
