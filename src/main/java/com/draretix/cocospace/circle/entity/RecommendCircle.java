/*
 * Flat data holder for one circle: ids, logo, name, member count and texts.
 */
package com.draretix.cocospace.circle.entity;

public class RecommendCircle {

    public String id;
    public String logoImg;
    public int memberNum;
    public String name;
    public String proviterTypeNames;
    public String synopsis;
}
