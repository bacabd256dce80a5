/*
 * Singleton pass-through to LiMChannelMembersDbManager for reading, saving, deleting and updating
 * channel members. Each public method forwards its arguments unchanged to one method of that
 * database manager and returns whatever it returns, adding no caching, validation, threading or
 * events, so all behaviour for null, empty or missing input is the database manager's.
 */
package com.dranonor.im.limaoimlib.manager;

import com.dranonor.im.limaoimlib.db.LiMChannelMembersDbManager;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;

import java.util.List;

/**
 * 频道成员管理，对 LiMChannelMembersDbManager 的封装
 */
public class LiMChannelMemberManager {
    private LiMChannelMemberManager() {
    }

    /**
     * Holder idiom: the instance is created lazily on the first getInstance() call, and class
     * initialisation makes that thread-safe.
     */
    private static class LiMChannelMemberManagerBinder {
        static final LiMChannelMemberManager manager = new LiMChannelMemberManager();
    }

    public static LiMChannelMemberManager getInstance() {
        return LiMChannelMemberManagerBinder.manager;
    }

    //  获取某个成员（包括已删除的）
    public LiMChannelMember getLiMChannelMember(String channelId, byte channelType, String uid) {
        return LiMChannelMembersDbManager.getInstance().query(channelId, channelType, uid);
    }

    //  频道内未删除的成员，从不为null
    public List<LiMChannelMember> getLiMChannelMembers(String channelId, byte channelType) {
        return LiMChannelMembersDbManager.getInstance().queryMembers(channelId, channelType);
    }

    //  保存频道成员
    public void saveChannelMembers(List<LiMChannelMember> list) {
        LiMChannelMembersDbManager.getInstance().insertChannelMember(list);
    }

    //  删除频道成员（标记为已删除）
    public void deleteChannelMembers(List<LiMChannelMember> list) {
        LiMChannelMembersDbManager.getInstance().deleteMembers(list);
    }

    //  更新成员在频道内的备注
    public void updateRemarkName(String channelId, byte channelType, String uid, String remark) {
        LiMChannelMembersDbManager.getInstance().updateRemark(channelId, channelType, uid, remark);
    }

    //  更新某个用户在所有频道中的头像
    public void updateAvatar(String uid, String avatar) {
        LiMChannelMembersDbManager.getInstance().updateAvatar(uid, avatar);
    }
}
