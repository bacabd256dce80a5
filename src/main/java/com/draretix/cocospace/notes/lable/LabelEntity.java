/*
 * Carries one label between screens as a Parcelable, with the UI flags check, type and
 * selectedType travelling with it. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a field added to one must be added at the same place in the other.
 */
package com.draretix.cocospace.notes.lable;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelEntity implements Parcelable {
    public String label;
    public String id;
    public boolean check = false;
    public String labelId;
    // 1 marks the editable input entry
    public int type;
    public int count;
    /**
     * 1 marks a chosen tag that is awaiting a second tap to be removed.
     */
    public int selectedType;
    public int total;


    public LabelEntity() {
    }

    protected LabelEntity(Parcel in) {
        label = in.readString();
        id = in.readString();
        labelId = in.readString();
        type = in.readInt();
        selectedType = in.readInt();
        count = in.readInt();
        total = in.readInt();
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(id);
        dest.writeString(labelId);
        dest.writeInt(type);
        dest.writeInt(selectedType);
        dest.writeInt(count);
        dest.writeInt(total);
        // check travels as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelEntity> CREATOR = new Creator<LabelEntity>() {
        @Override
        public LabelEntity createFromParcel(Parcel in) {
            return new LabelEntity(in);
        }

        @Override
        public LabelEntity[] newArray(int size) {
            return new LabelEntity[size];
        }
    };
}
