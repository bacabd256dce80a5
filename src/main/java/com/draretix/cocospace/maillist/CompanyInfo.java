package com.draretix.cocospace.maillist;

import lombok.Data;

/**
 * Reply of maillist/dept/getUserDefaultOrg: the user's default organisation.
 */
@Data
public class CompanyInfo {
    private String orgId;
    private String orgName;
    private String ouid;
    private String photo;
}
