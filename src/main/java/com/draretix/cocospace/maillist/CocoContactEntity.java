/*
 * A contact that can travel in an Intent or Bundle as a Parcelable: writeToParcel writes six
 * fields, and the Parcel constructor reads them back in the same order.
 */
package com.draretix.cocospace.maillist;

import android.os.Parcel;
import android.os.Parcelable;

public class CocoContactEntity implements Parcelable {
    public String contactId;
    public String contactName;
    public String contactTel;
    public String portrait;
    public String fIndex;
    public int friendFlag;


    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field must
     * change both, or every later value lands in the wrong field.
     */
    protected CocoContactEntity(Parcel in) {
        contactId = in.readString();
        contactName = in.readString();
        contactTel = in.readString();
        portrait = in.readString();
        fIndex = in.readString();
        friendFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(contactName);
        dest.writeString(contactTel);
        dest.writeString(portrait);
        dest.writeString(fIndex);
        dest.writeInt(friendFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<CocoContactEntity> CREATOR = new Creator<CocoContactEntity>() {
        @Override
        public CocoContactEntity createFromParcel(Parcel in) {
            return new CocoContactEntity(in);
        }

        @Override
        public CocoContactEntity[] newArray(int size) {
            return new CocoContactEntity[size];
        }
    };
}
