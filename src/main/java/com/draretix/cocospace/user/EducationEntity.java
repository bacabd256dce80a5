/*
 * Parcelable record of one education entry, so it can travel between Android components in an
 * Intent or Bundle. A Parcel is read back by position. The Parcel constructor and writeToParcel
 * must therefore handle the same fields in the same order: nine strings, then the two long dates.
 * CREATOR is what Android uses to rebuild instances.
 */
package com.draretix.cocospace.user;

import android.os.Parcel;
import android.os.Parcelable;

public class EducationEntity implements Parcelable {
    public String education;
    public String major;
    public String school;
    public String tagsName;
    public String tagIds;
    public String uid;
    public String remark;
    public String id;
    public String educationVal;
    public long dateOfEnrollment;
    public long graduationDate;

    /**
     * This is the only constructor; if the read order differed from writeToParcel, values would
     * land in the wrong fields.
     */
    protected EducationEntity(Parcel in) {
        education = in.readString();
        major = in.readString();
        school = in.readString();
        tagsName = in.readString();
        tagIds = in.readString();
        uid = in.readString();
        remark = in.readString();
        id = in.readString();
        educationVal = in.readString();
        dateOfEnrollment = in.readLong();
        graduationDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(education);
        dest.writeString(major);
        dest.writeString(school);
        dest.writeString(tagsName);
        dest.writeString(tagIds);
        dest.writeString(uid);
        dest.writeString(remark);
        dest.writeString(id);
        dest.writeString(educationVal);
        dest.writeLong(dateOfEnrollment);
        dest.writeLong(graduationDate);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<EducationEntity> CREATOR = new Creator<EducationEntity>() {
        @Override
        public EducationEntity createFromParcel(Parcel in) {
            return new EducationEntity(in);
        }

        @Override
        public EducationEntity[] newArray(int size) {
            return new EducationEntity[size];
        }
    };
}
