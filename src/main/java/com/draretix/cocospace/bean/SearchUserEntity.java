package com.draretix.cocospace.bean;

import lombok.Data;

/**
 * A person found by GET maillist/search.
 */
@Data
public class SearchUserEntity {
    private String uid;
    private String name;
    private String telphone;
    private String portrait;
}
