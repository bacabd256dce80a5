/*
 * Dictionary entry that can be passed in intents as a Parcelable, carrying a code, a display
 * value, ids, a selection flag and nested children. The activity sends selected entries back to
 * the caller in a Parcelable list.
 */
package com.draretix.cocospace.industry.choose;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DictionariesEntity implements Parcelable {
    public String code;
    public String parentId;
    public String id;
    public String val;
    public String type;
    public boolean selected;
    public List<DictionariesEntity> children;

    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other would scramble the fields.
     */
    protected DictionariesEntity(Parcel in) {
        code = in.readString();
        parentId = in.readString();
        id = in.readString();
        val = in.readString();
        type = in.readString();
        // selected is stored as one byte: 1 for true and 0 for false.
        selected = in.readByte() != 0;
        // Children are read recursively with the same CREATOR, so a whole nested tree travels with
        // its parent.
        children = in.createTypedArrayList(DictionariesEntity.CREATOR);
    }

    public static final Creator<DictionariesEntity> CREATOR = new Creator<DictionariesEntity>() {
        @Override
        public DictionariesEntity createFromParcel(Parcel in) {
            return new DictionariesEntity(in);
        }

        @Override
        public DictionariesEntity[] newArray(int size) {
            return new DictionariesEntity[size];
        }
    };

    /**
     * No-argument constructor for building entries without a Parcel; every field starts as null or
     * false.
     */
    public DictionariesEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(val);
        dest.writeString(type);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeTypedList(children);
    }
}
