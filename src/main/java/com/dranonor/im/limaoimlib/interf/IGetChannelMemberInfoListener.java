/*
 * Lookup hook that returns a member for a channel id, byte type and uid, and also takes a result
 * callback.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannelMember;

public interface IGetChannelMemberInfoListener {
    LiMChannelMember onResult(String channelId, byte channelType, String uid, IChannelMemberInfoListener channelMemberInfoListener);
}
