/*
 * Carries a set of string, int and long fields between Android components as a Parcelable. The
 * constructor reads the fields in exactly the order writeToParcel writes them, and Android
 * rebuilds instances from a Parcel through CREATOR.
 */
package com.draretix.cocospace.invitation;

import android.os.Parcel;
import android.os.Parcelable;

public class QrDataEntity implements Parcelable {

    public String url;
    public int channelType;
    public String code;
    public String id;
    public String inviterUid;
    public String enterpriseName;
    public String name;
    public String rootId;
    public String uid;
    public String circleId;
    public long endDate;
    public int refreshFlag;
    public int type;
    public String circleName;
    public String circleCreatorUrl;
    public String circleCreatorName;
    public String logoImg;
    public String nickName;

    /**
     * Reads must match writeToParcel field by field and type by type. If a field is added, removed
     * or moved on only one side, every later field is read from the wrong bytes, e.g. endDate
     * would take the value meant for another field.
     */
    protected QrDataEntity(Parcel in) {
        url = in.readString();
        channelType = in.readInt();
        code = in.readString();
        id = in.readString();
        inviterUid = in.readString();
        enterpriseName = in.readString();
        name = in.readString();
        rootId = in.readString();
        uid = in.readString();
        circleId = in.readString();
        endDate = in.readLong();
        refreshFlag = in.readInt();
        type = in.readInt();
        circleName = in.readString();
        circleCreatorUrl = in.readString();
        circleCreatorName = in.readString();
        logoImg = in.readString();
        nickName = in.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(channelType);
        dest.writeString(code);
        dest.writeString(id);
        dest.writeString(inviterUid);
        dest.writeString(enterpriseName);
        dest.writeString(name);
        dest.writeString(rootId);
        dest.writeString(uid);
        dest.writeString(circleId);
        dest.writeLong(endDate);
        dest.writeInt(refreshFlag);
        dest.writeInt(type);
        dest.writeString(circleName);
        dest.writeString(circleCreatorUrl);
        dest.writeString(circleCreatorName);
        dest.writeString(logoImg);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors, which matches the strings and numbers
        // written here.
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR; newArray lets Android build
     * typed arrays of this class.
     */
    public static final Creator<QrDataEntity> CREATOR = new Creator<QrDataEntity>() {
        @Override
        public QrDataEntity createFromParcel(Parcel in) {
            return new QrDataEntity(in);
        }

        @Override
        public QrDataEntity[] newArray(int size) {
            return new QrDataEntity[size];
        }
    };
}
