/*
 * One activity as deserialized from the activity page response; both dates are long timestamps.
 */
package com.draretix.cocospace.activities;

public class ActivitiesEntity {

    public String id;
    public String name;
    public String address;
    public String mainUrl;
    public int status;
    public int activityStatus; // 0未开始，1进行中，2已结束
    public long startDate;
    public long endDate;
}
