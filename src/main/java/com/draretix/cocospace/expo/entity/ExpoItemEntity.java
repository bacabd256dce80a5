/*
 * Holds one item in public fields and implements Parcelable, so an item can be written into and
 * rebuilt from an Android Parcel together with the items it nests. writeToParcel writes the fields
 * in a fixed sequence, and the protected Parcel constructor reads them back in that same sequence,
 * which is not the declaration order. The nested items subDynamic, relevantDynamic and each
 * hotDynamic element pass through the same pair of methods, so one write covers the whole tree
 * under an item.
 */
package com.draretix.cocospace.expo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExpoItemEntity implements Parcelable {
    public String circleId;
    public String circleName;
    public int circleAdmin;
    public int type;
    public int releaseType;
    public int attention;
    public int commentNum;
    public String content;
    public String nickName;
    public String enterpriseName;
    public long foundTime;
    public long releaseTime;
    public String id;
    public int likeFalg;
    public int likeNum;
    public int circleAdminFlag;
    public String proviter;
    public String proviterName;
    public String logoImg;
    public long createDate;
    public long updateDate;
    public String ouid;
    public String uid;

    public String enterpriseType;
    public String tagNames;

    public String tag;
    public boolean admin;

    public String headPortraitUrl;
    public String synopsis;
    public String owner;
    public String ownerName;
    public String ownerNickName;
    public int readCount;
    public String title;
    public String mainUrl;

    public String forwardUrl;
    //图片地址
    public List<String> imgs;
    /**
     * Nested item of the same type; it may be null, since writeParcelable and readParcelable carry
     * a null through as null.
     */
    public ExpoItemEntity subDynamic;
    public ExpoItemEntity relevantDynamic;
    //热点
    public List<ExpoItemEntity> hotDynamic;
    //firend圈子相关
    public String creator;
    public int circleMemberNum;
    public  String circleLogoImg;
    public String jumpUrl;
    public int displayReadCount;
    public int joinFlag;
    //生意相关
    public int collectionFlag;
    public int collectionNum;


    /**
     * Leaves every field at its Java default: null references, 0 for numbers, false for admin.
     */
    public ExpoItemEntity() {
    }

    /**
     * Must read exactly what writeToParcel writes: same fields, same types, same sequence. For
     * example, circleAdminFlag is read right after circleAdmin and before type, unlike its
     * declaration. Moving one read shifts every later value into the wrong field.
     */
    protected ExpoItemEntity(Parcel in) {
        circleId = in.readString();
        circleName = in.readString();
        circleAdmin = in.readInt();
        circleAdminFlag = in.readInt();
        type = in.readInt();
        releaseType=in.readInt();
        attention = in.readInt();
        commentNum = in.readInt();
        content = in.readString();
        nickName = in.readString();
        enterpriseName = in.readString();
        foundTime = in.readLong();
        releaseTime=in.readLong();
        id = in.readString();
        likeFalg = in.readInt();
        likeNum= in.readInt();
        proviter=in.readString();
        proviterName = in.readString();
        logoImg = in.readString();
        createDate=in.readLong();
        updateDate=in.readLong();
        ouid=in.readString();
        uid = in.readString();
        enterpriseType=in.readString();
        tagNames = in.readString();
        tag=in.readString();
        // admin travels as one byte, and any nonzero byte reads back as true, which matches the 1
        // or 0 that is written.
        admin = in.readByte() != 0;
        headPortraitUrl=in.readString();
        synopsis=in.readString();
        owner=in.readString();
        ownerName=in.readString();
        ownerNickName=in.readString();
        readCount=in.readInt();
        title=in.readString();
        mainUrl=in.readString();
        forwardUrl = in.readString();
        // A null list is written as a null marker and comes back as null, not as an empty list.
        imgs = in.createStringArrayList();
        // Passes this class's loader so readParcelable can resolve ExpoItemEntity by name when it
        // rebuilds the nested item.
        subDynamic = in.readParcelable(ExpoItemEntity.class.getClassLoader());
        relevantDynamic = in.readParcelable(ExpoItemEntity.class.getClassLoader());
        // Each element is rebuilt through CREATOR, which calls this same constructor, so hot items
        // can nest to any depth.
        hotDynamic = in.createTypedArrayList(CREATOR);
        creator = in.readString();
        circleMemberNum=in.readInt();
        circleLogoImg=in.readString();
        collectionFlag = in.readInt();
        collectionNum = in.readInt();
        jumpUrl=in.readString();
        displayReadCount=in.readInt();
        joinFlag=in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(circleId);
        dest.writeString(circleName);
        dest.writeInt(circleAdmin);
        dest.writeInt(circleAdminFlag);
        dest.writeInt(type);
        dest.writeInt(releaseType);
        dest.writeInt(attention);
        dest.writeInt(commentNum);
        dest.writeString(content);
        dest.writeString(nickName);
        dest.writeString(enterpriseName);
        dest.writeLong(foundTime);
        dest.writeLong(releaseTime);
        dest.writeString(id);
        dest.writeInt(likeFalg);
        dest.writeInt(likeNum);
        dest.writeString(proviter);
        dest.writeString(proviterName);
        dest.writeString(logoImg);
        dest.writeLong(createDate);
        dest.writeLong(updateDate);
        dest.writeString(ouid);
        dest.writeString(uid);
        dest.writeString(enterpriseType);
        dest.writeString(tagNames);
        dest.writeString(tag);
        dest.writeByte((byte) (admin ? 1 : 0));
        dest.writeString(headPortraitUrl);
        dest.writeString(synopsis);
        dest.writeString(owner);
        dest.writeString(ownerName);
        dest.writeString(ownerNickName);
        dest.writeInt(readCount);
        dest.writeString(title);
        dest.writeString(mainUrl);
        dest.writeString(forwardUrl);
        dest.writeStringList(imgs);
        // flags is passed on so nested items are written under the same conditions as this one.
        dest.writeParcelable(subDynamic, flags);
        dest.writeParcelable(relevantDynamic, flags);
        // writeTypedList writes each element through its own writeToParcel, which is the form
        // createTypedArrayList in the constructor expects.
        dest.writeTypedList(hotDynamic);
        dest.writeString(creator);
        dest.writeInt(circleMemberNum);
        dest.writeString(circleLogoImg);
        dest.writeInt(collectionFlag);
        dest.writeInt(collectionNum);
        dest.writeString(jumpUrl);
        dest.writeInt(displayReadCount);
        dest.writeInt(joinFlag);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel readers use it, and the constructor uses it for hotDynamic; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ExpoItemEntity> CREATOR = new Creator<ExpoItemEntity>() {
        @Override
        public ExpoItemEntity createFromParcel(Parcel in) {
            return new ExpoItemEntity(in);
        }

        @Override
        public ExpoItemEntity[] newArray(int size) {
            return new ExpoItemEntity[size];
        }
    };
}
