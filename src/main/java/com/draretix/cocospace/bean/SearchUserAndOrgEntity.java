package com.draretix.cocospace.bean;

import lombok.Data;

/**
 * A hit of GET maillist/innerSearch: type 1 is an organisation, otherwise a user. id is the orgId
 * or the uid; path is the user's portrait.
 */
@Data
public class SearchUserAndOrgEntity {
    private int type;
    private String id;
    private String name;
    private String nickName;
    private String remark;
    private String path;
}
