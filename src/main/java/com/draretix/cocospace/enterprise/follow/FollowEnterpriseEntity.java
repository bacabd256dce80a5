/*
 * Holds one followed enterprise or person as shown in the followed list.
 */
package com.draretix.cocospace.enterprise.follow;

public class FollowEnterpriseEntity {
    public String logoImg;
    public String name;
    public String ouid;
    public int enterpriseType;//1 企业，其他为个人
    /**
     * 企业成立时间
     */
    public long foundTime;
}
