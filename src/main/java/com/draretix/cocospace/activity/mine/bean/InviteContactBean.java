package com.draretix.cocospace.activity.mine.bean;

/**
 * Reply of maillist/invitelist/save (the stored invitation); callers only check success.
 */
public class InviteContactBean {
    public String id;
    public String beTel;
    public String remark;
}
