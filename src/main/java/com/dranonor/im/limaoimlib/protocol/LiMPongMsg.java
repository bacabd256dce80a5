/*
 * Heartbeat reply packet; its constructor only sets packetType to PONG.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

public class LiMPongMsg extends LiMBaseMsg {
    public LiMPongMsg() {
        this.packetType = LiMMsgType.PONG;//数据类型心跳返回包
    }
}
