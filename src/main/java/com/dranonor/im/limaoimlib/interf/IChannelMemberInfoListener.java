/*
 * Single-method callback that is handed one channel member object as its result.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannelMember;

public interface IChannelMemberInfoListener {
void onResult(LiMChannelMember channelMember);
}
