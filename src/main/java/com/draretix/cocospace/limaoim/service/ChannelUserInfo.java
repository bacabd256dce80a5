package com.draretix.cocospace.limaoim.service;

/**
 * Server payload for a channel. DranoNorModel copies notDisturb into LiMChannel mute and topFlag into
 * stick.
 */
public class ChannelUserInfo {
    public String channelId;
    public String name;
    public String remark;  //备注
    public String headPortrait;

    public int notDisturb;  // 免打扰
    public int topFlag;   //置顶
    public int systemFlag;  //平台标识 1:商家聊天 2：系统通知
}
