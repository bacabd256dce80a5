/*
 * Holds one member's id, names, remark, portrait, phone and selection flag. It flattens them to a
 * Parcel and rebuilds them from one, so an instance can travel in an Intent extra. writeToParcel
 * and the Parcel constructor must keep the same field order, and Android rebuilds instances
 * through CREATOR.
 */
package com.draretix.cocospace.department;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * A member row of maillist/dept/getDetail (mailList); handed back as the "selectUser" extra, so it is Parcelable.
 */
@Getter
@Setter
public class DepartUserEntity implements Parcelable {
    private String uid;
    private String realName;
    private String surname;
    private String nickName;
    private String remark;
    private String portrait;
    private String telphone;
    /**
     * 是否选中 (choose mode only)
     */
    private boolean checked;

    public DepartUserEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change in either order
     * would shift each later string into the wrong field.
     */
    protected DepartUserEntity(Parcel in) {
        uid = in.readString();
        realName = in.readString();
        surname = in.readString();
        nickName = in.readString();
        remark = in.readString();
        portrait = in.readString();
        telphone = in.readString();
        // The flag travels as a byte: 1 for checked, 0 otherwise. Any nonzero byte reads back as
        // true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(realName);
        dest.writeString(surname);
        dest.writeString(nickName);
        dest.writeString(remark);
        dest.writeString(portrait);
        dest.writeString(telphone);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<DepartUserEntity> CREATOR = new Creator<DepartUserEntity>() {
        @Override
        public DepartUserEntity createFromParcel(Parcel in) {
            return new DepartUserEntity(in);
        }

        @Override
        public DepartUserEntity[] newArray(int size) {
            // Used when an array of these is read back from a Parcel.
            return new DepartUserEntity[size];
        }
    };
}
