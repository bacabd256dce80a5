/*
 * Incoming message packet, typed RECVEIVED. It holds the server's message ID, timestamp and
 * sequence, the channel, the sender, the client message number and the payload.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

/**
 * 收消息实体
 */
public class LiMRecvMsg extends LiMBaseMsg {
    public LiMRecvMsg() {
        this.packetType = LiMMsgType.RECVEIVED;//数据类型接收消息包

    }

    public String messageID;//服务端生成的唯一ID
    public long messageTimestamp;//服务器时间戳
    /**
     * Compare with LiMChannelType.PERSONAL or GROUP.
     */
    public byte channelType;//频道类型
    public String channelID;//频道ID
    public String fromUID;//发送者ID
    public String clientMsgNo;//客户端生成的唯一消息ID
    public String payload;//消息内容
    public int messageSeq;//消息序列号
}
