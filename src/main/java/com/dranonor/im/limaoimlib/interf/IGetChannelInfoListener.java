package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannel;

/**
 * Callers use the returned channel at once, or null; late results arrive through the callback.
 */
public interface IGetChannelInfoListener {
    /**
     * 获取频道信息
     * @param channel_no 频道唯一标示
     * @param channel_type 频道类型
     * @param iChannelInfoListenter 回调
     */
    LiMChannel onGetChannalInfo(String channel_no, int channel_type, IChannelInfoListenter iChannelInfoListenter);
}
