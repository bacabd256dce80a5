/*
 * Record row shown by RecordAdapter; startTime holds epoch milliseconds.
 */
package com.draretix.cocospace.record;

public class RecordEntity {
    public String id;
    public String title;
    public String imgUrl;
    public String activitiesAddress;
    public long startTime;
    public int isApply;// 0：是已经结束，1：报名中
}
