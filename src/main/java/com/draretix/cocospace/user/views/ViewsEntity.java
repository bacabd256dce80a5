package com.draretix.cocospace.user.views;

/**
 * A visitor of my profile (user/uservisite/myVisite).
 */
public class ViewsEntity {
    public String uid;
    public String name;
    public String headPortraitUrl;
    public long visitTime;
}
