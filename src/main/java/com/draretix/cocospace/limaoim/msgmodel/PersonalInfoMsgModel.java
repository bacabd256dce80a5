/*
 * Personal info card message body; the constructor sets type to personalInfoMsg, and the fields
 * carry a uid, portrait URL, nickname, name and intro.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 个人信息卡片
 */
public class PersonalInfoMsgModel extends LiMBaseContentMsgModel {
    public PersonalInfoMsgModel() {
        type = ContentType.personalInfoMsg;
    }

    public String uid;
    public String headPortraitUrl;

    public String nickName;
    public String name;
    public String intro;
}
