/*
 * Holds one product record as public fields, read by the detail screen and carried between
 * components as a `Parcelable`. `writeToParcel` writes the fields in a fixed sequence, and the
 * `Parcel` constructor, reached through `CREATOR`, reads them back in exactly that sequence. Any
 * field added, removed or reordered must change both methods together, or later values are read
 * into the wrong fields.
 */
package com.draretix.cocospace.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductEntity implements Parcelable{


    public String enterpriseId;
    public String id;
    public String uid;
    public String synopsis;
    public String name;
    public String proviterTypeNames;
    public String proviterTypes;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;
    public String commen;
    public long createDate;

    public ProductEntity() {
    }
    public String content;
    public int currentPage;
    public int pageSize;
    public long updateDate;
    public String userId;
    /**
     * Relative image paths, which the detail screen expands to full URLs before display.
     */
    public List<String> imgs;

    public String logoImg;
    public String enterpriseName;
    public String entProviterTypeNames;
    public String ouid;
    public int commentNum;
    public int likeNum;
    /**
     * The detail screen treats 1 as praised by the current user and any other value as not
     * praised.
     */
    public int likeFalg;


    protected ProductEntity(Parcel in) {
        commen = in.readString();
        content = in.readString();
        createDate = in.readLong();
        currentPage = in.readInt();
        enterpriseId = in.readString();
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        proviterTypeNames = in.readString();
        proviterTypes = in.readString();
        // Booleans are stored as one byte each, 1 for true and 0 for false, matching
        // `writeToParcel`.
        needSaveCreator = in.readByte() != 0;
        needSaveUpdator = in.readByte() != 0;
        pageSize = in.readInt();
        updateDate = in.readLong();
        userId = in.readString();
        // Paired with `writeStringList`; this rebuilds the list as an `ArrayList`.
        imgs =in.createStringArrayList();
        logoImg = in.readString();
        enterpriseName = in.readString();
        entProviterTypeNames = in.readString();
        ouid = in.readString();
        commentNum = in.readInt();
        likeNum = in.readInt();
        likeFalg = in.readInt();
        synopsis = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel in) {
            return new ProductEntity(in);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(commen);
        parcel.writeString(content);
        parcel.writeLong(createDate);
        parcel.writeInt(currentPage);
        parcel.writeString(enterpriseId);
        parcel.writeString(id);
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeString(proviterTypeNames);
        parcel.writeString(proviterTypes);
        parcel.writeByte((byte) (needSaveCreator ? 1 : 0));
        parcel.writeByte((byte) (needSaveUpdator ? 1 : 0));
        parcel.writeInt(pageSize);
        parcel.writeLong(updateDate);
        parcel.writeString(userId);
        parcel.writeStringList(imgs);
        parcel.writeString(logoImg);
        parcel.writeString(enterpriseName);
        parcel.writeString(entProviterTypeNames);
        parcel.writeString(ouid);
        parcel.writeInt(commentNum);
        parcel.writeInt(likeNum);
        parcel.writeInt(likeFalg);
        parcel.writeString(synopsis);
    }
}
