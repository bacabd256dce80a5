/*
 * Acknowledgement for a received message, typed REVACK. Its remaining length is preset to 8, and
 * it holds the acknowledged message's ID and sequence.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

/**
 * 接收消息回执包
 */
public class LiMRecvAckMsg extends LiMBaseMsg {
    public LiMRecvAckMsg() {
        this.packetType = LiMMsgType.REVACK;//数据类型接受后的回执包
        this.remainingLength = 8;
    }
    public char messageIDLength=2;
    public String messageID = "1234";
    public int messageSeq = 2334;

}
