/*
 * Carries one calendar row, either a schedule or a task, with its times, flags, creator and member
 * lists, and lets it travel between Android components as a Parcelable. itemType picks the adapter
 * layout through getItemType, and the other fields feed the row's text and icons. The parcel
 * constructor must read fields in the same order writeToParcel writes them, nested BasicUserInfo
 * values included, with itemType last.
 */
package com.draretix.cocospace.work;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draretix.cocospace.base.BasicUserInfo;

import java.util.List;

public class CalendarEntity implements MultiItemEntity, Parcelable {
    /**
     * Defaults to 1, the schedule or task layout in CalendarAdapter; set it to 2 or 3 for the
     * placeholder or the type 3 layout.
     */
    public int itemType = 1;

    public int status;//完成状态，0待完成，1已完成，2已过期
    public BasicUserInfo creatorAccount;
    public String creator;
    public int type;//日程和任务
    public int urlType;//是否跳转到h5页面
    public int warnType;//提醒类型
    public long startTime,endTime;
    public String h5url;
    public int finishFlag;
    public String title;

    public List<BasicUserInfo> memberList;
    public List<BasicUserInfo> shareMemberList;
    public String id;
    public int repeatType;
    public int allD;
    public String day,ym,timeLabel;

    /**
     * Reading order mirrors writeToParcel exactly; a new field needs the same position on both
     * sides, or every later value is misread.
     */
    protected CalendarEntity(Parcel in) {
        status = in.readInt();
        creator = in.readString();
        type = in.readInt();
        urlType = in.readInt();
        warnType = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        h5url = in.readString();
        finishFlag = in.readInt();
        title = in.readString();
        id = in.readString();
        repeatType = in.readInt();
        day = in.readString();
        ym = in.readString();
        allD = in.readInt();
        timeLabel = in.readString();

        // Uses BasicUserInfo's class loader so the nested parcelable can be rebuilt; a null
        // written by writeParcelable comes back as null.
        creatorAccount = in.readParcelable(BasicUserInfo.class.getClassLoader());
        memberList = in.createTypedArrayList(BasicUserInfo.CREATOR);
        shareMemberList = in.createTypedArrayList(BasicUserInfo.CREATOR);
        itemType = in.readInt();
    }

    public static final Creator<CalendarEntity> CREATOR = new Creator<CalendarEntity>() {
        @Override
        public CalendarEntity createFromParcel(Parcel in) {
            return new CalendarEntity(in);
        }

        @Override
        public CalendarEntity[] newArray(int size) {
            return new CalendarEntity[size];
        }
    };

    public CalendarEntity() {

    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(creator);
        parcel.writeInt(type);
        parcel.writeInt(urlType);
        parcel.writeInt(warnType);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeString(h5url);
        parcel.writeInt(finishFlag);
        parcel.writeString(title);
        parcel.writeString(id);
        parcel.writeInt(repeatType);
        parcel.writeString(day);
        parcel.writeString(ym);
        parcel.writeInt(allD);
        parcel.writeString(timeLabel);

        // The flags argument is passed on to the nested creatorAccount.
        parcel.writeParcelable(creatorAccount, i);
        parcel.writeTypedList(memberList);
        parcel.writeTypedList(shareMemberList);
        parcel.writeInt(itemType);
    }
}
