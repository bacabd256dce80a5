/*
 * Holds a start and an end string and can be passed between components as a Parcelable. The parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package com.draretix.cocospace.work;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeZoneEntity implements Parcelable {

    public String start;
    public String end;

    protected TimeZoneEntity(Parcel in) {
        // The read order must match writeToParcel, start first and then end, or the two values
        // swap.
        start = in.readString();
        end = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeString(end);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android locates this CREATOR field by reflection to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<TimeZoneEntity> CREATOR = new Creator<TimeZoneEntity>() {
        @Override
        public TimeZoneEntity createFromParcel(Parcel in) {
            return new TimeZoneEntity(in);
        }

        @Override
        public TimeZoneEntity[] newArray(int size) {
            return new TimeZoneEntity[size];
        }
    };
}
