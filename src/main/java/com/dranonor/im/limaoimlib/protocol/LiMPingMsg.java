/*
 * Heartbeat packet; its constructor only sets packetType to PING.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

public class LiMPingMsg extends LiMBaseMsg {
    public LiMPingMsg() {
        this.packetType = LiMMsgType.PING;//数据类型心跳包

    }

}
