/*
 * Flat data holder for one user entry: ids, names and three ints.
 */
package com.draretix.cocospace.circle.entity;

public class RecommendUser {

    public String headPortraitUrl;
    public String name;
    public String nickName;
    public int num;

    public int follow;
    public int type;
    public String uid;
}
