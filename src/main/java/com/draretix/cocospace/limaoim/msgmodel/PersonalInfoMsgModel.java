package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

/**
 * 个人信息卡片
 */
public class PersonalInfoMsgModel extends LiMBaseContentMsgModel {
    public PersonalInfoMsgModel() {
        // Type code 105. nickName and name are separate fields.
        type = 105;
    }

    public String uid;
    public String headPortraitUrl;

    public String nickName;
    public String name;
    public String intro;
}
