/*
 * Holds one circle record as public fields. It can be passed through an Intent extra as a
 * Parcelable, and it reports itemType so a multi-type list adapter can pick a layout for each row.
 * The parcel constructor must read the fields in exactly the order writeToParcel writes them.
 * Strings and ints are mixed, so a field added or moved in only one of the two places shifts every
 * later read onto the wrong value.
 */
package com.draretix.cocospace.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CircleEntity implements Parcelable, MultiItemEntity {

    /**
     * id : 1
     * synopsis :
     * logoImg :
     * industry : 环境保护
     * name : cocospace
     * proviterTypeNames :
     * joinFlag : 1
     * memberNum : 11
     * itemType : 0
     * checked : 1
     * displayName :
     * activityEntrance : 1
     * displayLogo : 123
     * privilege : 1
     * poster : 1
     * displaySynopsis : 123
     */


    public String id;
    public String synopsis;
    public String logoImg;
    public String industry;
    public String name;
    public String proviterTypeNames;
    public int joinFlag;
    public int memberNum;
    /**
     * Returned by getItemType, so this value picks the row's view type; it stays 0 unless set.
     */
    public int itemType;
    public int checked;
    public String displayName;
    public int activityEntrance;
    public String displayLogo;
    public int privilege;
    public int poster;
    public String displaySynopsis;

    public CircleEntity() {

    }

    /**
     * Reached through CREATOR; reads nine strings and seven ints in the same sequence
     * writeToParcel uses.
     */
    protected CircleEntity(Parcel in) {
        id = in.readString();
        synopsis = in.readString();
        logoImg = in.readString();
        industry = in.readString();
        name = in.readString();
        proviterTypeNames = in.readString();
        joinFlag = in.readInt();
        memberNum = in.readInt();
        itemType = in.readInt();
        checked = in.readInt();
        displayName = in.readString();
        activityEntrance = in.readInt();
        displayLogo = in.readString();
        privilege = in.readInt();
        poster = in.readInt();
        displaySynopsis = in.readString();
    }

    /**
     * Android calls this to rebuild instances on the receiving side, such as the "entity" extra
     * that CircleFragment puts on an Intent.
     */
    public static final Creator<CircleEntity> CREATOR = new Creator<CircleEntity>() {
        @Override
        public CircleEntity createFromParcel(Parcel in) {
            return new CircleEntity(in);
        }

        @Override
        public CircleEntity[] newArray(int size) {
            return new CircleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so string fields that were never set come back as null after
        // the round trip.
        dest.writeString(id);
        dest.writeString(synopsis);
        dest.writeString(logoImg);
        dest.writeString(industry);
        dest.writeString(name);
        dest.writeString(proviterTypeNames);
        dest.writeInt(joinFlag);
        dest.writeInt(memberNum);
        dest.writeInt(itemType);
        dest.writeInt(checked);
        dest.writeString(displayName);
        dest.writeInt(activityEntrance);
        dest.writeString(displayLogo);
        dest.writeInt(privilege);
        dest.writeInt(poster);
        dest.writeString(displaySynopsis);
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
