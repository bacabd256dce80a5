/*
 * Callback that passes a single channel object to a refresh handler.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannel;

public interface IRefreshChannelListener {
    void onRefreshChannel(LiMChannel liMChannel);
}
