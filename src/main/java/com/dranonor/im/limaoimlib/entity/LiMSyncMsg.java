/*
 * Wraps a synced message with red-dot, no-persist and sync-once flags.
 */
package com.dranonor.im.limaoimlib.entity;

public class LiMSyncMsg {
    public int red_dot;//是否显示红点
    public LiMMsg liMMsg;
    public int no_persist;// 不持久化
    public int sync_once;// 此消息只被同步或被消费一次
}
