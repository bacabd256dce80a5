/*
 * Carries one occupation label (display text, code, approval count and flag) between screens as a
 * Parcelable intent extra. writeToParcel and the Parcel constructor must keep the same field
 * order, val, code, acceptNum, acceptFlag, or values land in the wrong fields after unparcelling.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.os.Parcel;
import android.os.Parcelable;

public class OccupationLabelEntity implements Parcelable {
    public String val;

    public String code;

    public int acceptNum;

    public int acceptFlag;


    protected OccupationLabelEntity(Parcel in) {
        val = in.readString();
        code = in.readString();
        acceptNum = in.readInt();
        acceptFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(val);
        dest.writeString(code);
        dest.writeInt(acceptNum);
        dest.writeInt(acceptFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild instances from intent extras.
     */
    public static final Creator<OccupationLabelEntity> CREATOR = new Creator<OccupationLabelEntity>() {
        @Override
        public OccupationLabelEntity createFromParcel(Parcel in) {
            return new OccupationLabelEntity(in);
        }

        @Override
        public OccupationLabelEntity[] newArray(int size) {
            return new OccupationLabelEntity[size];
        }
    };
}
