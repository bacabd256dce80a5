/*
 * Plain data holder for one banner entry, with public fields and no logic.
 */
package com.draretix.cocospace.circle.entity;

public class CircleBanner {

    public String bannerImg;
    public long endDate;
    public String id;
    public String jumpPath;
    public int jumpType;
}
