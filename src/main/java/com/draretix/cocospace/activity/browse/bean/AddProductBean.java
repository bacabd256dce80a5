/*
 * Holds a product record as a serializable data object, with Lombok's @Data generating getters,
 * setters, equals and hashCode for the fields of both the outer and the nested class. Its industry
 * entries are held as a list of the nested IndustryVOSBean, and the outer class supplies its own
 * string form.
 */
package com.draretix.cocospace.activity.browse.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 添加产品bean
 */
@Data
public class AddProductBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after fields change; altering it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -4278815322448984796L;
    private String commen;
    private String createDate;
    private String createName;
    private String creator;
    private int currentPage;
    /**
     * Fields typed as Object accept any value, so callers must check the runtime type before using
     * them.
     */
    private Object enterpriseArea;
    private Object enterpriseCity;
    private String enterpriseId;
    private Object enterpriseProvince;
    private Object enterpriseVO;
    private Object id;
    private Object industryIds;
    private String name;
    private boolean needSaveCreator;
    private boolean needSaveUpdator;
    private int pageSize;
    private String uid;
    private String updateDate;
    private String updateName;
    private String updator;
    private String userId;
    private Object userInfo;
    private List<String> imgs;
    private List<IndustryVOSBean> industryVOS;

    /**
     * Written by hand, so Lombok keeps this version instead of generating one; only commen,
     * enterpriseId, name and uid are quoted, and null fields print as null.
     */
    @Override
    public String toString() {
        return "AddProductBean{commen='" + commen + "', createDate=" + createDate + ", createName=" + createName
                + ", creator=" + creator + ", currentPage=" + currentPage + ", enterpriseArea=" + enterpriseArea
                + ", enterpriseCity=" + enterpriseCity + ", enterpriseId='" + enterpriseId + "', enterpriseProvince="
                + enterpriseProvince + ", enterpriseVO=" + enterpriseVO + ", id=" + id + ", industryIds=" + industryIds
                + ", name='" + name + "', needSaveCreator=" + needSaveCreator + ", needSaveUpdator=" + needSaveUpdator
                + ", pageSize=" + pageSize + ", uid='" + uid + "', updateDate=" + updateDate + ", updateName="
                + updateName + ", updator=" + updator + ", userId=" + userId + ", userInfo=" + userInfo + ", imgs="
                + imgs + ", industryVOS=" + industryVOS + "}";
    }

    @Data
    public static class IndustryVOSBean implements Serializable {

        private static final long serialVersionUID = -6131470938829313608L;
        /**
         * Unlike the outer class, createDate here is an int.
         */
        private int createDate;
        private String createName;
        private Object creator;
        private int currentPage;
        private String id;
        private String name;
        private boolean needSaveCreator;
        private boolean needSaveUpdator;
        private int pageSize;
        private Object parentId;
        private Object subIndustryVOList;
        private String type;
        private String updateDate;
        private String updateName;
        private Object updator;
    }

}
