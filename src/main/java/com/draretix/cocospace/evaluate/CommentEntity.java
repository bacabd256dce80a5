/*
 * One review record as returned in a page of results, carrying both ratings, the overall score,
 * the author, the enterprise, images and appeal state. It is also a multi-type list item whose
 * type defaults to 1 and is returned unchanged by `getItemType`.
 */
package com.draretix.cocospace.evaluate;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentEntity implements MultiItemEntity {
    public int currentPage;

    public int pageSize;

    public double productScore;    //产品评分

    public double serviceScore;    //服务评分

    public boolean needSaveCreator;

    public boolean needSaveUpdator;


    public double score;
    public int commoneCount;

    public int candel;

    public int canappeal;

    public String id;

    public String enterpriseId;

    public String enterpriseName;

    public String enterpriseLogoImg;

    public String userId;

    public String userName;

    public String userHeadImg;

    public String content;

    /**
     * Defaults to 1 in the constructor; `getItemType` returns it, so a list adapter can pick a row
     * layout per record.
     */
    public int itemType;

    public List<String> imgs;

    public String userType;


    /**
     * Held as a number, while `updateDate` and `appealDate` are strings.
     */
    public long createDate;

    public String creator;

    public String createName;

    public String updateDate;

    public String updator;

    public String updateName;

    //申诉
    public String targetUserId;//评价创建者id

    public String appealDate;
    //1 已经申诉 0 未申诉
    public int isAppeal;
    public boolean isShowBtn;
    public String appealContent;


    public String uid;
    public String name;
    public String startTime;
    public String endTime;

    public CommentEntity() {
        // Gives every record type 1 unless something overwrites the public field afterwards.
        this.itemType = 1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
