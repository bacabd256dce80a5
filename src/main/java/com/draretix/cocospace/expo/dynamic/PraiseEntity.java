/*
 * Holds one entry of the like list returned by getPraiseList.
 */
package com.draretix.cocospace.expo.dynamic;

public class PraiseEntity {
    public Long createDate;
    public String photo;
    public String name;
    public String uid;
    //0 个人 1企业
    public int type;
}
