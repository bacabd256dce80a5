/*
 * Tag record passed between screens as a Parcelable in "list" extras. writeToParcel and the Parcel
 * constructor handle the same thirteen fields in the same order, booleans as single bytes, so a
 * new field must be added at the same place in both. Of the fields, type sorts tags into sections,
 * check marks section tags present in the input row, selectedType drives the input row's selected
 * look and tempType 1 marks the editable input entry.
 */
package com.draretix.cocospace.tag;

import android.os.Parcel;
import android.os.Parcelable;

public class TagEntity implements Parcelable {
    /**
     * Compared with type in setTags to pick the hot section; type 3 there means category.
     */
    public static final int TYPE_HOT = 4;

    public static final int SELECTED_TYPE = 1;
    public static final int UN_SELECTED_TYPE = 0;

    public String id;
    public String name;
    public int status;
    public String code;
    public int type;
    public boolean showDelete;
    public int color;//颜色
    public boolean check = false;
    public String tagType;//圈子类型，不用显示
    public int tempType = 0;//1 输入框
    public int recommendShow = 0;// 0 不显示推荐标签 1 显示

    public int selectedType;//0未选择 ，1已选择
    public boolean selected;// 是否被选中

    public TagEntity() {
    }


    protected TagEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        status = in.readInt();
        code = in.readString();
        type = in.readInt();
        showDelete = in.readByte() != 0;
        color = in.readInt();
        check = in.readByte() != 0;
        tagType = in.readString();
        tempType = in.readInt();
        recommendShow = in.readInt();
        selectedType = in.readInt();
        selected = in.readByte() != 0;
    }

    /**
     * Used by getParcelableArrayListExtra to rebuild entries through the Parcel constructor.
     */
    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel in) {
            return new TagEntity(in);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeString(code);
        dest.writeInt(type);
        dest.writeByte((byte) (showDelete ? 1 : 0));
        dest.writeInt(color);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(tagType);
        dest.writeInt(tempType);
        dest.writeInt(recommendShow);
        dest.writeInt(selectedType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
