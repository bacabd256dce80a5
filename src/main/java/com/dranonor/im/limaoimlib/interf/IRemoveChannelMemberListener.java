/*
 * Callback that receives, in one call, the list of channel members removed.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMChannelMember;

import java.util.List;

public interface IRemoveChannelMemberListener {
    void onRemoveMembers(List<LiMChannelMember> memberList);
}
