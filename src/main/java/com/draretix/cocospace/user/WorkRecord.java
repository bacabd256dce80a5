/*
 * Parcelable record of one job entry: company, tags, job labels, post, remark, ids, status and two
 * long dates. It can be passed in an Intent or Bundle.
 */
package com.draretix.cocospace.user;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkRecord implements Parcelable {
    public String companyName;
    public String tagsName;
    public String jobsLabels;//岗位描述标签
    public String post;//岗位
    public String remark;
    public String uid;//用户id
    public String id;
    public String jobStatusVal;
    /**
     * Both dates default to 0 when no value is set.
     */
    public long hiredate=0;
    public long leavedate=0;

    /**
     * Fields are read in the same order writeToParcel writes them: eight strings, then the two
     * longs. Any change to one method must be mirrored in the other, or values land in the wrong
     * fields.
     */
    protected WorkRecord(Parcel in) {
        companyName = in.readString();
        tagsName = in.readString();
        jobsLabels = in.readString();
        post = in.readString();
        remark = in.readString();
        uid = in.readString();
        id = in.readString();
        jobStatusVal = in.readString();
        hiredate = in.readLong();
        leavedate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(tagsName);
        dest.writeString(jobsLabels);
        dest.writeString(post);
        dest.writeString(remark);
        dest.writeString(uid);
        dest.writeString(id);
        dest.writeString(jobStatusVal);
        dest.writeLong(hiredate);
        dest.writeLong(leavedate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds records from a parcel through the protected constructor, and supplies typed arrays
     * for lists of records.
     */
    public static final Creator<WorkRecord> CREATOR = new Creator<WorkRecord>() {
        @Override
        public WorkRecord createFromParcel(Parcel in) {
            return new WorkRecord(in);
        }

        @Override
        public WorkRecord[] newArray(int size) {
            return new WorkRecord[size];
        }
    };
}
