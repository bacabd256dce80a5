package com.draretix.cocospace.activity.mine.bean;

import lombok.Data;

/**
 * 当前用户简要资料 (GET user/personal/getPersonalBrief), cached through Token.saveUserInfo1.
 * accountType: 1 normal, 2 staff, 3 admin.
 */
@Data
public class PersonbriefBean {
    private String uid;
    private String name;
    private String nickName;
    private String photo;
    private String telphone;
    private String email;
    private String ouid;
    private String enterpriseName;
    private String enterpriseType;
    private int accountType;
    /** my posts (the Mine tab's "Dynamic" count) */
    private int dynamicCount;
}
