/*
 * Parcelable data holders for the card screens: the outer record holds a name, ids, type names, a
 * logo path and a list of CardEntity, and each CardEntity holds one card's contact fields,
 * millisecond-style long dates and status and check flags. Both classes write their fields in a
 * fixed order and read them back in the same order in their Parcel constructors, so any added
 * field must go at the same position in both methods. The adapter and the model use these types to
 * carry list items and server results.
 */
package com.draretix.cocospace.user.card.electroniccard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 电子名片外层的实体
 */
public class ElectronicCardEntity implements Parcelable {

    public String name;
    public String ouid;
    public String proviterTypeNames;
    public String logoImg;
    public List<CardEntity> vcardList;

    /**
     * Leaves every field null. CardEntity has no matching public constructor, only its Parcel one.
     */
    public ElectronicCardEntity() {

    }

    /**
     * Reads fields in exactly the order used by writeToParcel. A mismatch would shift every later
     * value.
     */
    protected ElectronicCardEntity(Parcel in) {
        name = in.readString();
        ouid = in.readString();
        proviterTypeNames = in.readString();
        logoImg = in.readString();
        // Rebuilds the list that writeTypedList stored, using CardEntity.CREATOR for each element.
        // A list written as null comes back as null.
        vcardList = in.createTypedArrayList(CardEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ouid);
        dest.writeString(proviterTypeNames);
        dest.writeString(logoImg);
        dest.writeTypedList(vcardList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable unmarshalling looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<ElectronicCardEntity> CREATOR = new Creator<ElectronicCardEntity>() {
        @Override
        public ElectronicCardEntity createFromParcel(Parcel in) {
            return new ElectronicCardEntity(in);
        }

        @Override
        public ElectronicCardEntity[] newArray(int size) {
            return new ElectronicCardEntity[size];
        }
    };

    public static class CardEntity implements Parcelable {

        public String url;

        public String position;
        public String email;
        public String headPortraitUrl;
        public String id;
        public String mobilePhone;
        public String nickName;
        public String address;
        /**
         * The card adapter formats startDate as a day. It treats an endDate of zero or less as an
         * open, ongoing period.
         */
        public long startDate;
        public long endDate;
        public long createDate;
        public String uid;
        public String name;
        public int status;
        public boolean isCheck;
        public String ouid;
        public String toUid;

        /**
         * The order must mirror writeToParcel field for field: the strings, the three longs, the
         * strings, status, the check byte, then ouid and toUid.
         */
        protected CardEntity(Parcel in) {
            url = in.readString();
            position = in.readString();
            email = in.readString();
            headPortraitUrl = in.readString();
            id = in.readString();
            mobilePhone = in.readString();
            nickName = in.readString();
            address = in.readString();
            startDate = in.readLong();
            endDate = in.readLong();
            createDate = in.readLong();
            uid = in.readString();
            name = in.readString();
            status = in.readInt();
            // The boolean travels as a byte: true is written as 1 and false as 0, and any nonzero
            // byte reads back as true.
            isCheck = in.readByte() != 0;
            ouid = in.readString();
            toUid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(position);
            dest.writeString(email);
            dest.writeString(headPortraitUrl);
            dest.writeString(id);
            dest.writeString(mobilePhone);
            dest.writeString(nickName);
            dest.writeString(address);
            dest.writeLong(startDate);
            dest.writeLong(endDate);
            dest.writeLong(createDate);
            dest.writeString(uid);
            dest.writeString(name);
            dest.writeInt(status);
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeString(ouid);
            dest.writeString(toUid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CardEntity> CREATOR = new Creator<CardEntity>() {
            @Override
            public CardEntity createFromParcel(Parcel in) {
                return new CardEntity(in);
            }

            @Override
            public CardEntity[] newArray(int size) {
                return new CardEntity[size];
            }
        };
    }

}
