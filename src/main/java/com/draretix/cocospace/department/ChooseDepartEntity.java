/*
 * Holds one department as returned by the department-list request, plus the hasChild and isChecked
 * flags the picker uses. It implements Parcelable so it can travel in Intent extras between picker
 * levels and back to the caller. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because the parcel holds values by position and not by name.
 */
package com.draretix.cocospace.department;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseDepartEntity implements Parcelable {
    private String orgId;
    private String orgNo;
    private String orgPrincipal;
    private String orgName;
    private String orgType;
    private String ouid;
    private String parentId;
    private String pid;
    private String platformCode;
    private int rank;
    private int rootFlag;
    private String rootId;
    private String shortName;
    private int status;
    private int totalNum;
    /**
     * Decides whether the row shows a next marker and can be opened as a nested level.
     */
    private boolean hasChild;// 是否有子节点
    /**
     * Screen state, but it is parceled too, so an entity sent back through an Intent still reads
     * as checked.
     */
    private boolean isChecked = false; // 是否选中

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Reads nine strings, two ints, two strings, two ints and then two bytes, matching
     * writeToParcel. A field added in one place but not the other shifts every later read.
     */
    protected ChooseDepartEntity(Parcel in) {
        orgId = in.readString();
        orgNo = in.readString();
        orgPrincipal = in.readString();
        orgName = in.readString();
        orgType = in.readString();
        ouid = in.readString();
        parentId = in.readString();
        pid = in.readString();
        platformCode = in.readString();
        rank = in.readInt();
        rootFlag = in.readInt();
        rootId = in.readString();
        shortName = in.readString();
        status = in.readInt();
        totalNum = in.readInt();
        // Booleans travel as bytes, and any nonzero byte reads as true.
        hasChild = in.readByte() != 0;
        isChecked = in.readByte() != 0;
    }

    /**
     * getParcelableExtra uses this to rebuild the entity on the receiving side.
     */
    public static final Creator<ChooseDepartEntity> CREATOR = new Creator<ChooseDepartEntity>() {
        @Override
        public ChooseDepartEntity createFromParcel(Parcel in) {
            return new ChooseDepartEntity(in);
        }

        @Override
        public ChooseDepartEntity[] newArray(int size) {
            return new ChooseDepartEntity[size];
        }
    };

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgPrincipal() {
        return orgPrincipal;
    }

    public void setOrgPrincipal(String orgPrincipal) {
        this.orgPrincipal = orgPrincipal;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRootFlag() {
        return rootFlag;
    }

    public void setRootFlag(int rootFlag) {
        this.rootFlag = rootFlag;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout, so it must stay in step with the constructor
     * above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgId);
        dest.writeString(orgNo);
        dest.writeString(orgPrincipal);
        dest.writeString(orgName);
        dest.writeString(orgType);
        dest.writeString(ouid);
        dest.writeString(parentId);
        dest.writeString(pid);
        dest.writeString(platformCode);
        dest.writeInt(rank);
        dest.writeInt(rootFlag);
        dest.writeString(rootId);
        dest.writeString(shortName);
        dest.writeInt(status);
        dest.writeInt(totalNum);
        // Written as 1 or 0 so that the constructor's nonzero test restores the same value.
        dest.writeByte((byte) (hasChild ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
