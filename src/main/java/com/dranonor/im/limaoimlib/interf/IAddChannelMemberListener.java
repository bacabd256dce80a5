/*
 * Callback that receives, in one call, the list of channel members added.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannelMember;

import java.util.List;

public interface IAddChannelMemberListener {
    /**
     * 添加频道成员
     * @param liMChannelMembers
     */
    void onAddMembers(List<LiMChannelMember> liMChannelMembers);
}
