/*
 * Carries one row of the event list and can be passed between pages as a Parcelable, as
 * AddEventsActivity does with its "eventEntity" extra.
 */
package com.draretix.cocospace.expo.bigevents;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description:大事件列表展示实体
 */
public class EventEntity implements MultiItemEntity, Parcelable {
    public String id;
    public String content;
    public long eventDate;
    /**
     * Row kind that EventAdapter reads through getItemType: -1, 0 or 1.
     */
    public int itemType;
    //查看全部时，列表中的总数
    public int count;

    public EventEntity() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them: content, eventDate, id,
     * itemType, count. Changing one side without the other would mix up the values.
     */
    protected EventEntity(Parcel in) {
        content = in.readString();
        eventDate = in.readLong();
        id = in.readString();
        itemType = in.readInt();
        count = in.readInt();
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
        parcel.writeString(content);
        parcel.writeLong(eventDate);
        parcel.writeString(id);
        parcel.writeInt(itemType);
        parcel.writeInt(count);
    }

    /**
     * Android uses CREATOR to rebuild the entity from a Parcel, for example inside
     * getParcelableExtra.
     */
    public static final Creator<EventEntity> CREATOR = new Creator<EventEntity>() {
        @Override
        public EventEntity createFromParcel(Parcel in) {
            return new EventEntity(in);
        }

        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };
}
