/*
 * Merchant info card message body; the constructor sets type to expoInfoMsg, and the fields carry
 * the ouid, a portrait URL, the enterprise name and an intro.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 商家信息卡片
 */
public class ExpoInfoMsgModel extends LiMBaseContentMsgModel {
    public ExpoInfoMsgModel() {
        type = ContentType.expoInfoMsg;
    }

    public String ouid;
    public String headPortraitUrl;

    public String enterpriseName;
    public String intro;
}
