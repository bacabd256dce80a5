/*
 * Outgoing message packet, typed SEND, with a preset remaining length. Each variable field sits
 * next to a companion length field that holds its preset size value.
 */
package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

/**
 * 发送消息实体
 */
public class LiMSendMsg extends LiMBaseMsg {
    public LiMSendMsg() {
        this.packetType = LiMMsgType.SEND;//数据类型发送消息
        this.remainingLength = 9;
    }

    public int clientMsgNoLength = 2;//客户端唯一ID字段长度
    public String clientMsgNo;//客户端消息编号，由客户端生成，需要保证唯一
    /**
     * This 4 and the channelTypeLength of 1 match the byte widths of the int clientSeq and the
     * byte channelType.
     */
    public int clientSeqLength = 4;//客户端消息序号字段长度
    public int clientSeq;//客户端消息序列号
    public short channelIdLength = 2;//频道ID字段长度
    public String channelId;//频道ID（如果是个人频道ChannelID为个人的UID 如果是群聊他为群ID）
    /**
     * Compare with LiMChannelType.PERSONAL or GROUP.
     */
    public byte channelType;//频道类型
    public short payloadLength = 2;//消息正文字段长度
    public String payload;//消息正文
    public char channelTypeLength = 1;//频道类型字段长度


}
