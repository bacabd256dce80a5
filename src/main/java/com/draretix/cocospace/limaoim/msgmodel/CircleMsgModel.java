/*
 * Circle message body: the constructor sets type to the app's circleMsg content type, and the four
 * public string fields describe the circle.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 圈子消息体
 */
public class CircleMsgModel extends LiMBaseContentMsgModel {
    public CircleMsgModel() {
        type = ContentType.circleMsg;
    }

    public String logo;
    public String name;
    public String desc;
    public String circleId;
}
