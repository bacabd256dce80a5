/*
 * Callback that passes a single channel member to a refresh handler.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannelMember;

public interface IRefreshChannelMemberListener {
    void onRefresh(LiMChannelMember channelMember);
}
