/*
 * Electronic business-card message body; the constructor sets type to electronicCardMsg, and the
 * fields hold a uid, portrait URL, name, company and position.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 电子名片
 */
public class ElectronicCardMsgModel extends LiMBaseContentMsgModel {
    public ElectronicCardMsgModel() {
        type = ContentType.electronicCardMsg;
    }

    public String uid;
    public String headPortraitUrl;

    public String name;
    public String enterpriseName;
    public String position;
}
