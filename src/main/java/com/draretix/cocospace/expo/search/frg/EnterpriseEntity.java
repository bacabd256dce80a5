/*
 * Holds one enterprise record and lets it pass between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must read and write the fields in exactly the same
 * sequence. CREATOR is the entry point the framework uses to rebuild instances.
 */
package com.draretix.cocospace.expo.search.frg;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseEntity implements Parcelable {

    //公司名称
    public String name;
    //简介
    public String content;
    //LOGO图片
    public String logoImg;
    //成立日期毫秒数
    public long foundTime;
    //公司ID
    public String id;
    /**
     * Passed as the enterpriseId extra when a search result is opened in EnterpriseFrg.
     */
    public String ouid;
    //公司分类名称
    public String proviterTypeNames;
    //支持类型
    public int enterpriseAcceptType;
    //所属行业类型ID
    public String industryId;
    //分类ID
    public String proviterTypes;
    //邮箱
    public String email;
    //网址
    public String url;
    //所属行业类型
    public String industryName;
    //1为非授权账号显示邀请授权按钮
    public int optionFlag;
    //0为未加入企业1为申请中2为为加入
    public int joinFlag;
    public String firm;
    public String showMe;
    //1申请中
    public int isInvited;

    public EnterpriseEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. isInvited comes right after
     * industryName here rather than in declaration order. Adding or moving a field means changing
     * both methods together, or later values land in the wrong fields.
     */
    protected EnterpriseEntity(Parcel in) {
        name = in.readString();
        content = in.readString();
        logoImg = in.readString();
        foundTime = in.readLong();
        id = in.readString();
        ouid = in.readString();
        proviterTypeNames = in.readString();
        enterpriseAcceptType = in.readInt();
        industryId = in.readString();
        proviterTypes = in.readString();
        email = in.readString();
        url = in.readString();
        industryName = in.readString();
        isInvited=in.readInt();
        optionFlag=in.readInt();
        joinFlag=in.readInt();
        firm=in.readString();
        showMe=in.readString();
    }

    /**
     * Each write pairs with the read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(logoImg);
        dest.writeLong(foundTime);
        dest.writeString(id);
        dest.writeString(ouid);
        dest.writeString(proviterTypeNames);
        dest.writeInt(enterpriseAcceptType);
        dest.writeString(industryId);
        dest.writeString(proviterTypes);
        dest.writeString(email);
        dest.writeString(url);
        dest.writeString(industryName);
        dest.writeInt(isInvited);
        dest.writeInt(optionFlag);
        dest.writeInt(joinFlag);
        dest.writeString(firm);
        dest.writeString(showMe);
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<EnterpriseEntity> CREATOR = new Creator<EnterpriseEntity>() {
        @Override
        public EnterpriseEntity createFromParcel(Parcel in) {
            return new EnterpriseEntity(in);
        }

        @Override
        public EnterpriseEntity[] newArray(int size) {
            return new EnterpriseEntity[size];
        }
    };
}
