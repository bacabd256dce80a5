/*
 * Flat data holder with a member count, flags, a creation time and profile fields, and no logic.
 */
package com.draretix.cocospace.circle.entity;

public class CircleMoreEntity {

    public int adminFlag;
    public long createDate;
    public String headPortraitUrl;
    public String id;
    public int memberNum;
    public String nickName;
    public boolean pushAcceptFlag;
    public String uid;
}
