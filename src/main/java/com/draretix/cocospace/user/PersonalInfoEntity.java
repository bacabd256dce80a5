/*
 * Holds a user's profile data and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order; CREATOR hands each incoming parcel to that constructor. The two sequences
 * must stay in step, because a Parcel has no field names: adding, dropping or reordering one field
 * on only one side shifts every later read and mixes up values of the same type.
 */
package com.draretix.cocospace.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardEntity;
import com.draretix.cocospace.user.occupationlabel.OccupationLabelEntity;

import java.util.List;

public class PersonalInfoEntity implements Parcelable{

    /**
     * showRealName and showRealname are two separate int fields, and both are parcelled at
     * different positions.
     */
    public int showRealName;
    public int attentionNum;
    public int fansNum;
    public int friendsNum;
    public int visitorNum;
    public String uid;
    public String ouid;
    public String photo;
    public String position;
    public String showMe;
    public String telphone;
    public String gender;
    public String name;
    public String nickName;
    /**
     * Booleans such as freind and gz travel as one byte each, written as 1 or 0.
     */
    public boolean freind;
    public boolean gz;
    public String enterpriseName;
    public String enterpriseLogo;
    /**
     * birthday is written and read as a long, so it keeps its full 64-bit range.
     */
    public long birthday;
    public String email;
    /**
     * The four lists hold Parcelable elements written with writeTypedList; a null list reads back
     * as null, not as an empty list.
     */
    public List<WorkRecord> workHistoryVO;
    public List<EducationEntity> educationExpVO;
    public List<ElectronicCardEntity> myShowCards;
    public List<ExpoUser> relatedRecommend;
    public int zb;
    public int leavl;
    public String careerPath;
    public String address;
    public int attention;
    public List<OccupationLabelEntity> myOccupationLabelList;
    public String workArea;
    public String headPortraitUrl;
    public String industryName;
    public String id;
    public String industryId;
    public String showIdentity;
    public int showRealname;
    public int canSet;
    public String backgroundImg;

    /**
     * Reads the parcel in the same order writeToParcel uses, not in the order the fields are
     * declared.
     */
    protected PersonalInfoEntity(Parcel in) {
        showRealName = in.readInt();
        attentionNum = in.readInt();
        fansNum = in.readInt();
        friendsNum = in.readInt();
        visitorNum = in.readInt();
        uid = in.readString();
        ouid = in.readString();
        photo = in.readString();
        position = in.readString();
        showMe = in.readString();
        telphone = in.readString();
        gender = in.readString();
        name = in.readString();
        nickName = in.readString();
        // Any nonzero byte reads back as true, so a written 1 gives true and a written 0 gives
        // false.
        freind = in.readByte() != 0;
        gz = in.readByte() != 0;
        enterpriseName = in.readString();
        enterpriseLogo = in.readString();
        birthday = in.readLong();
        email = in.readString();
        zb = in.readInt();
        leavl = in.readInt();
        careerPath = in.readString();
        address = in.readString();
        attention = in.readInt();
        workArea = in.readString();
        headPortraitUrl = in.readString();
        industryName = in.readString();
        id = in.readString();
        industryId = in.readString();
        showIdentity = in.readString();
        showRealname = in.readInt();
        // The lists are read after showRealname and before canSet, matching where writeToParcel
        // writes them rather than their declaration order; each element is rebuilt with its own
        // type's CREATOR.
        workHistoryVO = in.createTypedArrayList(WorkRecord.CREATOR);
        educationExpVO = in.createTypedArrayList(EducationEntity.CREATOR);
        myShowCards = in.createTypedArrayList(ElectronicCardEntity.CREATOR);
        relatedRecommend = in.createTypedArrayList(ExpoUser.CREATOR);
        canSet = in.readInt();
        backgroundImg = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must keep this
     * name and stay public.
     */
    public static final Creator<PersonalInfoEntity> CREATOR = new Creator<PersonalInfoEntity>() {
        @Override
        public PersonalInfoEntity createFromParcel(Parcel in) {
            return new PersonalInfoEntity(in);
        }

        @Override
        public PersonalInfoEntity[] newArray(int size) {
            return new PersonalInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showRealName);
        dest.writeInt(attentionNum);
        dest.writeInt(fansNum);
        dest.writeInt(friendsNum);
        dest.writeInt(visitorNum);
        dest.writeString(uid);
        dest.writeString(ouid);
        dest.writeString(photo);
        dest.writeString(position);
        dest.writeString(showMe);
        dest.writeString(telphone);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeByte((byte) (freind ? 1 : 0));
        dest.writeByte((byte) (gz ? 1 : 0));
        dest.writeString(enterpriseName);
        dest.writeString(enterpriseLogo);
        dest.writeLong(birthday);
        dest.writeString(email);
        dest.writeInt(zb);
        dest.writeInt(leavl);
        dest.writeString(careerPath);
        dest.writeString(address);
        dest.writeInt(attention);
        dest.writeString(workArea);
        dest.writeString(headPortraitUrl);
        dest.writeString(industryName);
        dest.writeString(id);
        dest.writeString(industryId);
        dest.writeString(showIdentity);
        dest.writeInt(showRealname);
        // These writes must stay between showRealname and canSet to match the constructor's reads.
        dest.writeTypedList(workHistoryVO);
        dest.writeTypedList(educationExpVO);
        dest.writeTypedList(myShowCards);
        dest.writeTypedList(relatedRecommend);
        dest.writeInt(canSet);
        // backgroundImg is the last value in both sequences.
        dest.writeString(backgroundImg);
    }
}
