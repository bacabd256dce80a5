/*
 * Connect acknowledgement packet, fixed to CONNACK. It adds a reason code and the server-client
 * time difference.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

public class LiMConnectAckMsg extends LiMBaseMsg {
    public LiMConnectAckMsg() {
        this.packetType = LiMMsgType.CONNACK;//数据类型连接回执包
    }
    public short reasonCode;//原因代码
    public long timeDiff;//服务器与客户端时间差
    /**
     * 8 is the byte width of the long timeDiff.
     */
    public long timeDiffLength = 8;
}
