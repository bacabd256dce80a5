/*
 * Plain public-field holder for one recommended entry; the second ExpoUIEntity constructor carries
 * a list of these.
 */
package com.draretix.cocospace.expo.entity;

public class ExpoRecommendEntiy {
    public String nickName;
    public String headPortraitUrl;
    public String logoImg;
    public String name;
    public String uid;
    public int type;
    public int gzs;
    public int fbs;
    public int attention;
    public String ouid;
    public String proviterTypeNames;
}
