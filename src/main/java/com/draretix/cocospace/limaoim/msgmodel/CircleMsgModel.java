package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

/**
 * 圈子消息体
 */
public class CircleMsgModel extends LiMBaseContentMsgModel {
    public CircleMsgModel() {
        // Type code 107, kept distinct from the other message models here.
        type = 107;
    }

    public String logo;
    public String name;
    public String desc;
    public String circleId;
}
