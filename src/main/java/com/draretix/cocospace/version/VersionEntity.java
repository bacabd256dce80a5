/*
 * Holds one version-check result (code, description, force, url) and lets Android pass it between
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.draretix.cocospace.version;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionEntity implements Parcelable {

    public String code;

    public String description;

    public int force;

    public String url;

    public VersionEntity() {
    }


    /**
     * Reads must follow the write order in writeToParcel (string, string, int, string), because
     * reordering either side shifts every later field to the wrong value.
     */
    protected VersionEntity(Parcel in) {
        code = in.readString();
        description = in.readString();
        force = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
        dest.writeInt(force);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VersionEntity> CREATOR = new Creator<VersionEntity>() {
        @Override
        public VersionEntity createFromParcel(Parcel in) {
            return new VersionEntity(in);
        }

        @Override
        public VersionEntity[] newArray(int size) {
            return new VersionEntity[size];
        }
    };
}
