/*
 * Server acknowledgement of a sent message, typed SENDACK. It links clientSeq to the server's
 * message ID and sequence, with a reason code.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

/**
 * 发送消息回执包
 */
public class LiMSendAckMsg extends LiMBaseMsg {
    public LiMSendAckMsg() {
        this.packetType = LiMMsgType.SENDACK;//数据类型发送回执包

    }

    public String messageID;//服务端的消息ID
    /**
     * 4 is the byte width of the int clientSeq.
     */
    public int clientSeqLength = 4;
    public int clientSeq;//客户端的消息序列号
    public long messageSeq;//服务器消息序列号
    public byte reasonCode;//原因码
}
