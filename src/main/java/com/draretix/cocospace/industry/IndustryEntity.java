/*
 * Holds the expert tag detail returned by the tag detail request. It carries the tag name, its
 * enterprise and fan counts, the subscriber flag, two lists of avatar paths and an ExpoEntityPack
 * of dynamic items. It has no logic beyond getters and setters.
 */
package com.draretix.cocospace.industry;

import com.draretix.cocospace.expo.ExpoEntityPack;

import java.util.List;

public class IndustryEntity {
    /**
     "tagName": "国家一级物流管理员",
     "enterpriseCount": 3,
     "fans": 14,
     "subscriberFlag": 0
     */
    private String tagName;
    /**
     * enterpriseCount, fans and subscriberFlag are plain ints, matching the numeric sample values
     * above (3, 14 and 0).
     */
    private int enterpriseCount;
    private int fans;
    private int subscriberFlag;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getEnterpriseCount() {
        return enterpriseCount;
    }

    public void setEnterpriseCount(int enterpriseCount) {
        this.enterpriseCount = enterpriseCount;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getSubscriberFlag() {
        return subscriberFlag;
    }

    public void setSubscriberFlag(int subscriberFlag) {
        this.subscriberFlag = subscriberFlag;
    }


    /**
     * 专家服务企业头像
     */
    private List<String> logoImgs;
    /**
     * 订阅专家用户头像
     */
    private List<String> fanLogImgs;
    /**
     * Filled from the detail response, whose request in IndustryModel.getIndustryDetail always
     * asks for currentPage 1 and pageSize 10.
     */
    private ExpoEntityPack dynamic;

    public List<String> getLogoImgs() {
        return logoImgs;
    }

    public void setLogoImgs(List<String> logoImgs) {
        this.logoImgs = logoImgs;
    }

    public List<String> getFanLogImgs() {
        return fanLogImgs;
    }

    public void setFanLogImgs(List<String> fanLogImgs) {
        this.fanLogImgs = fanLogImgs;
    }

    public ExpoEntityPack getDynamic() {
        return dynamic;
    }

    public void setDynamic(ExpoEntityPack dynamic) {
        this.dynamic = dynamic;
    }
}
