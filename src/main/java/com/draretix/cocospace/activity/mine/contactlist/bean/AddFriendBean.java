package com.draretix.cocospace.activity.mine.contactlist.bean;

/**
 * Reply of maillist/friendapply/save (the stored request); callers only check success.
 */
public class AddFriendBean {
    public String id;
    public String toUid;
    public String remark;
    public String source;
}
