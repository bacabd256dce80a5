/*
 * Disconnect packet, fixed to DISCONNECT by its constructor, with a reason code and a text reason.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

public class LiMDisconnectMsg extends LiMBaseMsg {
    public LiMDisconnectMsg(){
        this.packetType = LiMMsgType.DISCONNECT;//数据类型断开链接包
    }
    public byte reasonCode;//原因代码
    public String reason;
}
