/*
 * Data holder for one row of the approvers list shown by ApprovalUserAdapter.
 */
package com.draretix.cocospace.user.occupationlabel;

public class ApprovalUserEntity {
    public String headPortraitUrl;

    public long createDate;

    public String nickName;

    public String uid;

    public int acceptFlag;

    public String name;
}
