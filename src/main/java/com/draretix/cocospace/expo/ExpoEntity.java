/*
 * Plain data holder for one expo feed row, with nested types for linked enterprises and for a
 * subscribed industry tag.
 */
package com.draretix.cocospace.expo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpoEntity implements MultiItemEntity {

    /**
     * Returned by getItemType so a multi-type adapter can choose the row layout; it is 1 unless
     * set otherwise.
     */
    public int itemType = 1;
    public String id;
    public String ouid;
    public String uid;
    public String enterpriseName;
    public String nickName;
    public String logoImg;
    public String headPortraitUrl;
    public String enterpriseType;
    public long foundTime;
    public int type;
    public String content;
    public int releaseType;
    public int likeFalg;
    public long createDate;
    public long updateDate;
    public String tag;
    public String tagNames;
    public int likeNum;
    public int attention;
    public int commentNum;
    public Industry tagSubscribe;
    public List<Enterprise> enterprise;
    public String proviterName;
    public String proviter;

    public List<String> imgs;
    public List<ExpoActEntity> actEntityList;

    @Override
    public int getItemType() {
        return itemType;
    }

    public static class Enterprise {
        public int attention;
        public String name;
        public String logoImg;
        public String proviterTypeNames;
        public String proviterTypes;
        public String owner;
        public String ouid;
    }

    /**
     * Not static, so each instance holds a reference to an enclosing ExpoEntity and can only be
     * created through one.
     */
    public class Industry {
        public String tag;
        public String tagName;
        public int enterpriseCount;
        public int fans;
        public String dynamic;
        public List<String> logoImgs;
    }
}
