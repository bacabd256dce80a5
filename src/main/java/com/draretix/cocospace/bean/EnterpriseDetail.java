/*
 * Holds an enterprise's profile data and implements Android's Parcelable so an instance can be
 * flattened into a Parcel and rebuilt. writeToParcel writes every field in a fixed sequence, the
 * protected constructor reads them back in that same sequence, and CREATOR is the hook Android
 * calls to run that constructor. The two field lists must stay in lockstep, because a Parcel holds
 * no field names, only values in order.
 */
package com.draretix.cocospace.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseDetail implements Parcelable {
    public int attention;
    public int adminFlag;
    public int joinFlag;
    public String email;
    public int authStatus;
    public String eterpriseAddress;
    public String tel;
    public String industryId;
    public String industryName;
    public String proviterTypeNames;
    public String proviterTypes;
    public String authEnterpriseName;
    public String content;
    public long cooperationNum;
    public long currentPage;
    public long detailsType;
    public long dynamicCount;
    public String enterUserNum;
    public String enterpriseAcceptType;
    public String enterpriseArea;
    public String enterpriseCity;
    public String enterpriseProvince;
    public long foundTime;
    public String id;
    public String uid;
    public long interest;
    public String logoImg;
    public String mobilephone;
    public String name;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;
    public String ouid;
    public String owner;
    public String ownerName;
    public String ownerNickName;
    public String enterpriseType;
    public int pageSize;
    public double productScore;
    public double score;
    public double serviceScore;
    public long state;
    public String url;
    public String userType;
    public String userId;
    public String showMe;
    public String firm;
    public String authNo;
    public String authLegalPeople;
    public String authProvince;
    public int attentionNum;
    public int fansNum;
    public int impressionNum;
    public int visitorNum;
    public int leavl;
    public int zb;
    public String backgroundUrl;

    /**
     * This is the only declared constructor, so no no-arg constructor exists; outside this package
     * and subclasses, instances come from CREATOR. Each read must match the type of the write at
     * the same position, for example readInt for attention because writeToParcel uses writeInt;
     * adding, dropping or reordering a field on one side shifts every later value and corrupts the
     * rest of the object.
     */
    protected EnterpriseDetail(Parcel in) {
        attention = in.readInt();
        adminFlag = in.readInt();
        joinFlag = in.readInt();
        // readString returns null when null was written, so nullable string fields survive the
        // round trip.
        email = in.readString();
        authStatus = in.readInt();
        eterpriseAddress = in.readString();
        tel = in.readString();
        industryId = in.readString();
        industryName = in.readString();
        proviterTypeNames = in.readString();
        proviterTypes = in.readString();
        authEnterpriseName = in.readString();
        content = in.readString();
        cooperationNum = in.readLong();
        currentPage = in.readLong();
        detailsType = in.readLong();
        dynamicCount = in.readLong();
        enterUserNum = in.readString();
        enterpriseAcceptType = in.readString();
        enterpriseArea = in.readString();
        enterpriseCity = in.readString();
        enterpriseProvince = in.readString();
        foundTime = in.readLong();
        id = in.readString();
        uid = in.readString();
        interest = in.readLong();
        logoImg = in.readString();
        mobilephone = in.readString();
        name = in.readString();
        // Booleans travel as one byte; writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        needSaveCreator = in.readByte() != 0;
        needSaveUpdator = in.readByte() != 0;
        ouid = in.readString();
        owner = in.readString();
        ownerName = in.readString();
        ownerNickName = in.readString();
        enterpriseType = in.readString();
        // pageSize is an int while currentPage is a long, so their read calls differ; keep each
        // call matched to its field's type.
        pageSize = in.readInt();
        productScore = in.readDouble();
        score = in.readDouble();
        serviceScore = in.readDouble();
        state = in.readLong();
        url = in.readString();
        userType = in.readString();
        userId = in.readString();
        showMe = in.readString();
        firm = in.readString();
        authNo = in.readString();
        authLegalPeople = in.readString();
        authProvince = in.readString();
        attentionNum = in.readInt();
        fansNum = in.readInt();
        impressionNum = in.readInt();
        visitorNum = in.readInt();
        leavl = in.readInt();
        zb = in.readInt();
        // Last value in the sequence; appending new fields after it on both sides leaves all
        // earlier positions unchanged.
        backgroundUrl = in.readString();
    }

    /**
     * The flags argument is ignored; output depends only on field values, written in the same
     * order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attention);
        dest.writeInt(adminFlag);
        dest.writeInt(joinFlag);
        dest.writeString(email);
        dest.writeInt(authStatus);
        dest.writeString(eterpriseAddress);
        dest.writeString(tel);
        dest.writeString(industryId);
        dest.writeString(industryName);
        dest.writeString(proviterTypeNames);
        dest.writeString(proviterTypes);
        dest.writeString(authEnterpriseName);
        dest.writeString(content);
        dest.writeLong(cooperationNum);
        dest.writeLong(currentPage);
        dest.writeLong(detailsType);
        dest.writeLong(dynamicCount);
        dest.writeString(enterUserNum);
        dest.writeString(enterpriseAcceptType);
        dest.writeString(enterpriseArea);
        dest.writeString(enterpriseCity);
        dest.writeString(enterpriseProvince);
        dest.writeLong(foundTime);
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeLong(interest);
        dest.writeString(logoImg);
        dest.writeString(mobilephone);
        dest.writeString(name);
        dest.writeByte((byte) (needSaveCreator ? 1 : 0));
        dest.writeByte((byte) (needSaveUpdator ? 1 : 0));
        dest.writeString(ouid);
        dest.writeString(owner);
        dest.writeString(ownerName);
        dest.writeString(ownerNickName);
        dest.writeString(enterpriseType);
        dest.writeInt(pageSize);
        dest.writeDouble(productScore);
        dest.writeDouble(score);
        dest.writeDouble(serviceScore);
        dest.writeLong(state);
        dest.writeString(url);
        dest.writeString(userType);
        dest.writeString(userId);
        dest.writeString(showMe);
        dest.writeString(firm);
        dest.writeString(authNo);
        dest.writeString(authLegalPeople);
        dest.writeString(authProvince);
        dest.writeInt(attentionNum);
        dest.writeInt(fansNum);
        dest.writeInt(impressionNum);
        dest.writeInt(visitorNum);
        dest.writeInt(leavl);
        dest.writeInt(zb);
        dest.writeString(backgroundUrl);
    }

    /**
     * Returns 0 to declare no special contents such as file descriptors; every field is a
     * primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this public static field by name to rebuild
     * instances; createFromParcel delegates to the protected constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<EnterpriseDetail> CREATOR = new Creator<EnterpriseDetail>() {
        @Override
        public EnterpriseDetail createFromParcel(Parcel in) {
            return new EnterpriseDetail(in);
        }

        @Override
        public EnterpriseDetail[] newArray(int size) {
            return new EnterpriseDetail[size];
        }
    };
}
