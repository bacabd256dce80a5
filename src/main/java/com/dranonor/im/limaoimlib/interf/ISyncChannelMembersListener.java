/*
 * Callback asked to sync the members of a channel given by id and byte type.
 */
package com.dranonor.im.limaoimlib.interf;

public interface ISyncChannelMembersListener {
    void onSyncChannelMembers(String channelId, byte channelType);
}
