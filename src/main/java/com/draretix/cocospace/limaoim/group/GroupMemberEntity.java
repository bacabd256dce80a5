/*
 * Parcelable record of one group member; GroupEntity.memberList carries these, and
 * GroupNoticeActivity receives one as its "member" extra. writeToParcel and the Parcel constructor
 * use the same order, which differs from the declaration order (headPortraitUrl second), so both
 * must change together.
 */
package com.draretix.cocospace.limaoim.group;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMemberEntity implements Parcelable {
    public String groupId;
    //这是个电话号码
    public String member;
    public String remark;
    //这是个 userId
    public String telphone;
    public String nickName;
    public String headPortraitUrl;
    //0普通(删除按钮 判断) 1管理员(添加成员按钮 判断) 2群主(设置管理权限 判断)
    public int authType;
    //0正常 1删除
    public int deleteFlag;
    public int checked;
    public String pying;

    public GroupMemberEntity() {
    }


    protected GroupMemberEntity(Parcel in) {
        groupId = in.readString();
        headPortraitUrl = in.readString();
        member = in.readString();
        remark = in.readString();
        telphone = in.readString();
        nickName = in.readString();
        authType = in.readInt();
        deleteFlag = in.readInt();
        checked = in.readInt();
        pying = in.readString();
    }

    public static final Creator<GroupMemberEntity> CREATOR = new Creator<GroupMemberEntity>() {
        @Override
        public GroupMemberEntity createFromParcel(Parcel in) {
            return new GroupMemberEntity(in);
        }

        @Override
        public GroupMemberEntity[] newArray(int size) {
            return new GroupMemberEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(headPortraitUrl);
        dest.writeString(member);
        dest.writeString(remark);
        dest.writeString(telphone);
        dest.writeString(nickName);
        dest.writeInt(authType);
        dest.writeInt(deleteFlag);
        dest.writeInt(checked);
        dest.writeString(pying);
    }
}
