package com.draretix.cocospace.activity.mine.contactlist.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The member chosen as the enterprise's new owner (SettingAdminChangeActivity).
 */
@Getter
@Setter
public class adminInfoBean {
    private String uid;
    private String name;
    private String nickName;
    private String telphone;
    private String portrait;
}
