/*
 * Holds one invitation-authorization record as public fields and lets Android pass it between
 * screens inside a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor to rebuild an instance. Any field
 * added, removed or moved on one side must be mirrored on the other.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.os.Parcel;
import android.os.Parcelable;

public class InvitaAuthEntity implements Parcelable {

    public int applyCount;
    public String beEnterpriseId;
    public String beLogoName;
    public String content;
    public long createDate;
    public long updateDate;
    public String creator;
    public String enterpriseId;
    public String id;
    public String logoImg;
    public String name;
    public int type;
    public int relationType; //关系类型 1 为服务商,其他为客户
    public String mobilephone;
    public String email;
    public String authLegalPeople;
    public String beName;

    /**
     * Parcel values carry no names, only position, so this read order must match writeToParcel. If
     * createDate and updateDate were read in swapped order here, every record would silently come
     * back with the two times exchanged.
     */
    protected InvitaAuthEntity(Parcel in) {
        applyCount = in.readInt();
        beEnterpriseId = in.readString();
        beLogoName = in.readString();
        content = in.readString();
        createDate = in.readLong();
        updateDate = in.readLong();
        creator = in.readString();
        enterpriseId = in.readString();
        id = in.readString();
        logoImg = in.readString();
        name = in.readString();
        type = in.readInt();
        relationType = in.readInt();
        mobilephone = in.readString();
        email = in.readString();
        authLegalPeople = in.readString();
        beName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(applyCount);
        dest.writeString(beEnterpriseId);
        dest.writeString(beLogoName);
        dest.writeString(content);
        dest.writeLong(createDate);
        dest.writeLong(updateDate);
        dest.writeString(creator);
        dest.writeString(enterpriseId);
        dest.writeString(id);
        dest.writeString(logoImg);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(relationType);
        dest.writeString(mobilephone);
        dest.writeString(email);
        dest.writeString(authLegalPeople);
        dest.writeString(beName);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors; every field here is a
     * primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, for example when
     * ConfirmationLetterActivity reads the "invitaAuthEntity" extra; newArray returns an array of
     * the requested size with null entries.
     */
    public static final Creator<InvitaAuthEntity> CREATOR = new Creator<InvitaAuthEntity>() {
        @Override
        public InvitaAuthEntity createFromParcel(Parcel in) {
            return new InvitaAuthEntity(in);
        }

        @Override
        public InvitaAuthEntity[] newArray(int size) {
            return new InvitaAuthEntity[size];
        }
    };
}
