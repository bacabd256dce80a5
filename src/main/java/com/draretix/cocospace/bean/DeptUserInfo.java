package com.draretix.cocospace.bean;

import lombok.Data;

/**
 * Reply of maillist/deptuser/getDeptUser: a member's record in an organisation; eid is the key of
 * maillist/orgUserData/find.
 */
@Data
public class DeptUserInfo {
    private String eid;
    private String uid;
    private String ouid;
}
