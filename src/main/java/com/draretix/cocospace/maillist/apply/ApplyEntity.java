/*
 * Holds one friend request as the applyList endpoint returns it.
 */
package com.draretix.cocospace.maillist.apply;

public class ApplyEntity {
    public String id;
    public String fromUid;
    public String toUid;
    public String otherSideName;
    public String photo;
    public int type;
    public String remark;
    public int adoptFlag;
    public long applyDate;
    public String label;
}
