/*
 * Single-method callback that is handed one channel object as its result.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannel;

public interface IChannelInfoListenter {
void onResult(LiMChannel channel);
}
