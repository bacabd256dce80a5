/*
 * Holds one app entry's text fields and integer codes so it can be passed between Android
 * components as a Parcelable, with CREATOR rebuilding it from a parcel.
 */
package com.draretix.cocospace.work;

import android.os.Parcel;
import android.os.Parcelable;

public class AppEntity implements Parcelable{
    public String accessAddress;
    public String icon;
    public String sysCode;
    public String systemName;
    public String systemNameEn;
    public int systemType;
    /**
     * Defaults to 1 only for the no-argument constructor; a parcel-built instance takes whatever
     * value was written.
     */
    public int type = 1;

    public int imgResourceId;

    /**
     * Reads five strings and then three ints in exactly the order writeToParcel writes them;
     * changing only one side shifts every later field.
     */
    protected AppEntity(Parcel in) {
        accessAddress = in.readString();
        icon = in.readString();
        sysCode = in.readString();
        systemName = in.readString();
        systemNameEn = in.readString();
        systemType = in.readInt();
        type = in.readInt();
        imgResourceId = in.readInt();
    }

    public static final Creator<AppEntity> CREATOR = new Creator<AppEntity>() {
        @Override
        public AppEntity createFromParcel(Parcel in) {
            return new AppEntity(in);
        }

        @Override
        public AppEntity[] newArray(int size) {
            return new AppEntity[size];
        }
    };

    public AppEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accessAddress);
        parcel.writeString(icon);
        parcel.writeString(sysCode);
        parcel.writeString(systemName);
        parcel.writeString(systemNameEn);
        parcel.writeInt(systemType);
        parcel.writeInt(type);
        parcel.writeInt(imgResourceId);
    }
}
