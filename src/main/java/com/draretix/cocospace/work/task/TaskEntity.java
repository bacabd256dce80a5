/*
 * Holds one task as read from the server: its dates, title, progress, status flags, group,
 * members, images, subtasks and progress updates. It can be shown in a multi-type list through
 * getItemType and carried between screens as a Parcelable. TaskUser and TaskDynamic are the member
 * and progress-update records nested inside it, each with its own parcel format. Every writer and
 * its matching reader must handle the same fields in the same order, because Parcel has no field
 * names and any mismatch shifts all later reads.
 */
package com.draretix.cocospace.work.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draretix.cocospace.base.BasicUserInfo;

import java.util.List;

public class TaskEntity implements MultiItemEntity, Parcelable {
    /**
     * Defaults to 1 and is what getItemType returns; it is parcelled too, so a copy rebuilt from a
     * Parcel keeps the type that was set.
     */
    public int itemType = 1;
    public long createDate;
    public String createName;
    public String creator;
    public long finishDate;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;
    public long taskDate;
    public String taskId;
    public String title;
    public double totalProgress;
    public int status;
    public int warnType;
    public String groupId;
    public String groupName;
    public String mainId;
    /**
     * These lists may be null; writeTypedList and writeStringList write a null marker that the
     * create methods read back as null, so null survives a round trip.
     */
    public List<TaskUser> membersList;
    public List<TaskUser> shareMemberList;
    public List<String> imgs;
    /**
     * Subtasks are TaskEntity objects themselves, so they are written and read recursively through
     * this class's own writeToParcel and CREATOR.
     */
    public List<TaskEntity> subTaskList;
    public List<TaskDynamic> dynamicList;
    public String memberNames;
    public String members;
    public int finishFlag;


    public TaskEntity() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * One member of a task, with that member's own progress and read state; it is parcelled field
     * by field in declaration order.
     */
    public static class TaskUser implements Parcelable {
        public String excutor;
        public String headPortraitUrl;
        public String id;
        public String name;
        public boolean needSaveCreator;
        public boolean needSaveUpdator;
        public String nickName;
        public String taskId;
        public int progress;
        public long updateTime;
        public String uid;
        public boolean showUpdate;
        public int readFlag;

        /**
         * Selection state kept on the client; unlike the server fields it starts false, and it is
         * written to the parcel so the selection survives being passed to another screen.
         */
        public boolean isCheck = false;

        /**
         * Reads in the same order writeToParcel writes; booleans come back from single bytes where
         * any non-zero value is true.
         */
        protected TaskUser(Parcel in) {
            excutor = in.readString();
            headPortraitUrl = in.readString();
            id = in.readString();
            name = in.readString();
            needSaveCreator = in.readByte() != 0;
            needSaveUpdator = in.readByte() != 0;
            nickName = in.readString();
            taskId = in.readString();
            progress = in.readInt();
            updateTime = in.readLong();
            uid = in.readString();
            showUpdate = in.readByte() != 0;
            isCheck = in.readByte() != 0;
            readFlag = in.readInt();
        }

        public TaskUser() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(excutor);
            dest.writeString(headPortraitUrl);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeByte((byte) (needSaveCreator ? 1 : 0));
            dest.writeByte((byte) (needSaveUpdator ? 1 : 0));
            dest.writeString(nickName);
            dest.writeString(taskId);
            dest.writeInt(progress);
            dest.writeLong(updateTime);
            dest.writeString(uid);
            dest.writeByte((byte) (showUpdate ? 1 : 0));
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeInt(readFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TaskUser> CREATOR = new Creator<TaskUser>() {
            @Override
            public TaskUser createFromParcel(Parcel in) {
                return new TaskUser(in);
            }

            @Override
            public TaskUser[] newArray(int size) {
                return new TaskUser[size];
            }
        };
    }


    /**
     * One progress update on a task: when it was made, the progress it set, its remark, who made
     * it and which members it mentions.
     */
    public static class TaskDynamic implements Parcelable {
        public long createDate;
        public int progress;
        public String remark;
        public String taskId;
        public BasicUserInfo excutor;
        public List<BasicUserInfo> atMembers;

        protected TaskDynamic(Parcel in) {
            createDate = in.readLong();
            progress = in.readInt();
            remark = in.readString();
            taskId = in.readString();
            // The class loader of BasicUserInfo is passed so the nested Parcelable can be resolved
            // when it is read back.
            excutor = in.readParcelable(BasicUserInfo.class.getClassLoader());
            atMembers = in.createTypedArrayList(BasicUserInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(createDate);
            dest.writeInt(progress);
            dest.writeString(remark);
            dest.writeString(taskId);
            dest.writeParcelable(excutor, flags);
            dest.writeTypedList(atMembers);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TaskDynamic> CREATOR = new Creator<TaskDynamic>() {
            @Override
            public TaskDynamic createFromParcel(Parcel in) {
                return new TaskDynamic(in);
            }

            @Override
            public TaskDynamic[] newArray(int size) {
                return new TaskDynamic[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * finishFlag is written between status and warnType, not in declaration order, and the parcel
     * constructor below mirrors that placement.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createDate);
        dest.writeString(createName);
        dest.writeString(creator);
        dest.writeLong(finishDate);
        dest.writeByte((byte) (needSaveCreator ? 1 : 0));
        dest.writeByte((byte) (needSaveUpdator ? 1 : 0));
        dest.writeLong(taskDate);
        dest.writeString(taskId);
        dest.writeString(title);
        dest.writeDouble(totalProgress);
        dest.writeInt(status);
        dest.writeInt(finishFlag);
        dest.writeInt(warnType);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeTypedList(membersList);
        dest.writeTypedList(shareMemberList);
        dest.writeStringList(imgs);
        dest.writeTypedList(subTaskList);
        dest.writeTypedList(dynamicList);
        // itemType, memberNames, members and mainId come after all the lists, so adding a field
        // anywhere requires the same change at the same position in the constructor.
        dest.writeInt(itemType);
        dest.writeString(memberNames);
        dest.writeString(members);
        dest.writeString(mainId);
    }

    /**
     * Reads in exactly the order writeToParcel writes. itemType is read after dynamicList,
     * matching the writer.
     */
    protected TaskEntity(Parcel in) {
        createDate = in.readLong();
        createName = in.readString();
        creator = in.readString();
        finishDate = in.readLong();
        needSaveCreator = in.readByte() != 0;
        needSaveUpdator = in.readByte() != 0;
        taskDate = in.readLong();
        taskId = in.readString();
        title = in.readString();
        totalProgress = in.readDouble();
        status = in.readInt();
        finishFlag = in.readInt();
        warnType = in.readInt();
        groupId = in.readString();
        groupName = in.readString();
        membersList = in.createTypedArrayList(TaskUser.CREATOR);
        shareMemberList = in.createTypedArrayList(TaskUser.CREATOR);
        imgs = in.createStringArrayList();
        subTaskList = in.createTypedArrayList(TaskEntity.CREATOR);
        dynamicList = in.createTypedArrayList(TaskDynamic.CREATOR);
        itemType = in.readInt();
        memberNames = in.readString();
        members = in.readString();
        mainId = in.readString();
    }

    /**
     * Used for Intent extras and, through the recursive subTaskList read, for each nested subtask.
     */
    public static final Creator<TaskEntity> CREATOR = new Creator<TaskEntity>() {
        @Override
        public TaskEntity createFromParcel(Parcel in) {
            return new TaskEntity(in);
        }

        @Override
        public TaskEntity[] newArray(int size) {
            return new TaskEntity[size];
        }
    };
}
