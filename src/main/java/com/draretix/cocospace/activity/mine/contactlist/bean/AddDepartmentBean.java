package com.draretix.cocospace.activity.mine.contactlist.bean;

/**
 * Reply of maillist/dept/save (the saved department); callers only check success.
 */
public class AddDepartmentBean {
    public String orgId;
    public String orgName;
    public String parentId;
}
