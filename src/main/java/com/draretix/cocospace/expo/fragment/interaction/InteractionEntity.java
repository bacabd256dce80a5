/*
 * Holds the interaction summary for one enterprise as returned by the interaction endpoint:
 * enterprise and person totals, plus lists of impressions and evaluations. The two list element
 * types are Parcelable, so a whole list can be put into an Intent and rebuilt in another screen.
 * Each one's Parcel constructor must read fields in exactly the order its writeToParcel writes
 * them.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InteractionEntity {

    /**
     * TotalNum is an inner, non-static class and is not Parcelable, so it never travels with the
     * lists; the fragment reads both counts from it to build the combined total.
     */
    public TotalNum totalNum;
    public class TotalNum{
        public int personNum;
        public int enterpriseNum;
    }
    public List<EnterpriseImpression> enterpriseImpression;
    public List<EnterpriseEvaluation> enterpriseEvaluation;


    //印象
    public static class EnterpriseImpression implements Parcelable {
        public String appraiserOuid;
        public String appraiserUid;
        public String pkId;
        public long createDate;
        public String nickName;
        public int type;//1展商，2人

        public String enterpriseName;
        public String photo;
        public String vals;
        public String labelIds;
        public String proviterTypeNames;

        public EnterpriseImpression(){
        }

        /**
         * Reads in write order, not declaration order: nickName and enterpriseName come before
         * createDate, and type sits between createDate and proviterTypeNames. A new field must go
         * at the same position in both methods, or every later field is read from the wrong slot.
         */
        protected EnterpriseImpression(Parcel in) {
            appraiserOuid = in.readString();
            appraiserUid = in.readString();
            pkId = in.readString();
            nickName = in.readString();
            enterpriseName = in.readString();
            photo = in.readString();
            createDate = in.readLong();
            type = in.readInt();
            proviterTypeNames = in.readString();
            vals = in.readString();
            labelIds = in.readString();
        }

        /**
         * Lets Android rebuild impressions from a Parcel, as happens when the fragment hands its
         * impression list to the list screen.
         */
        public static final Creator<EnterpriseImpression> CREATOR = new Creator<EnterpriseImpression>() {
            @Override
            public EnterpriseImpression createFromParcel(Parcel in) {
                return new EnterpriseImpression(in);
            }

            @Override
            public EnterpriseImpression[] newArray(int size) {
                return new EnterpriseImpression[size];
            }
        };

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appraiserOuid);
            dest.writeString(appraiserUid);
            dest.writeString(pkId);
            dest.writeString(nickName);
            dest.writeString(enterpriseName);
            dest.writeString(photo);
            dest.writeLong(createDate);
            dest.writeInt(type);
            dest.writeString(proviterTypeNames);
            dest.writeString(vals);
            dest.writeString(labelIds);
        }
    }

    //评价
    public static class EnterpriseEvaluation implements Parcelable {
        public String id;
        public String ouid;//展商ouid
        /**
         * appraiserUid and appraiserOuid identify the author; the fragment opens the author's page
         * with one or the other depending on type.
         */
        public String appraiserUid;
        public String appraiserOuid;
        public String content;
        public int type;//1展商评价，2人评价
        public String targetEnterpriseName;//展商
        public String enterpriseName;
        public String personEnterpriseName;
        public int candel;//1可删除
        public String enterpriseLogoImg;

        public EnterpriseEvaluation(){
        }

        /**
         * Mirrors writeToParcel below: enterpriseLogoImg follows type instead of sitting last as
         * declared, and candel is the final int.
         */
        protected EnterpriseEvaluation(Parcel in) {
            id = in.readString();
            ouid = in.readString();
            appraiserUid = in.readString();
            appraiserOuid = in.readString();
            content = in.readString();
            type = in.readInt();
            enterpriseLogoImg = in.readString();
            targetEnterpriseName = in.readString();
            enterpriseName = in.readString();
            personEnterpriseName = in.readString();
            candel = in.readInt();
        }

        public static final Creator<EnterpriseEvaluation> CREATOR = new Creator<EnterpriseEvaluation>() {
            @Override
            public EnterpriseEvaluation createFromParcel(Parcel in) {
                return new EnterpriseEvaluation(in);
            }

            @Override
            public EnterpriseEvaluation[] newArray(int size) {
                return new EnterpriseEvaluation[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(ouid);
            dest.writeString(appraiserUid);
            dest.writeString(appraiserOuid);
            dest.writeString(content);
            dest.writeInt(type);
            dest.writeString(enterpriseLogoImg);
            dest.writeString(targetEnterpriseName);
            dest.writeString(enterpriseName);
            dest.writeString(personEnterpriseName);
            dest.writeInt(candel);
        }
    }
}
