/*
 * Holds one application to join an enterprise as public fields. EnterpriseApplyListActivity reads
 * its ids and name and changes adoptFlag after an accept or a reject.
 */
package com.draretix.cocospace.enterprise;

public class EnterpriseApplyEntity {

    /**
     * adoptFlag : 0:未处理,1:通过,2:拒绝
     */

    public String id;
    public String uid;
    public String photo;
    public String otherSideName;
    public String fromUid;
    public String remark;
    public String toUids;
    public int adoptFlag;
    public String ouid;

}
