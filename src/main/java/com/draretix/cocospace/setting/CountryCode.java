/*
 * Holds a dialing prefix and a display name and carries them between activities as a Parcelable.
 */
package com.draretix.cocospace.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryCode implements Parcelable {
    public String code; //手机号前缀

    public String name;

    public CountryCode(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, code then name; changing one order
     * without the other swaps the two values.
     */
    protected CountryCode(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel in) {
            return new CountryCode(in);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }
}
