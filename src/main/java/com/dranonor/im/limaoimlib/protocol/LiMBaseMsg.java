/*
 * Common packet header with the packet type, a spare flag and the body length. It also carries the
 * same three delivery flags that LiMBaseContentMsgModel has.
 */
package com.dranonor.im.limaoimlib.protocol;

/**
 * 基类
 */
public class LiMBaseMsg {
    /**
     * 数据类型
     */
    public short packetType;
    /**
     * 未定义的预留字段，后续根据需要被使用
     */
    public short flag;
    /**
     * 剩余长度，这个是指消息体的长度，剩余头部外长度
     */
    public int remainingLength;

    public boolean no_persist;//是否是不持久化消息-不持久化的消息，离线消息不会存储，在线用户也不会接收到。
    public boolean red_dot = true;//是否显示小红点
    public boolean sync_once;//此消息只被同步或被消费一次
}
