/*
 * Plain holder of a department member's profile; it has no behavior and every field is a public
 * String.
 */
package com.draretix.cocospace.user;

public class DepartUserInfoEntity {
    public String headPortraitUrl;
    public String name;
    public String id;
    public String remark;
    public String deptName;
    public String jobNum;
    public String beRemarkUid;
    public String telphone;
    public String nickName;
}
