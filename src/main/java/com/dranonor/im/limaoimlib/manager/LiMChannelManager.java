/*
 * Singleton that moves channel and channel-member data between the local database managers and
 * LiMEventManager's info fetch hooks. Most methods forward one call to LiMChannelDbManager or
 * LiMChannelMembersDbManager. Boolean settings are written as "1" or "0" text into a named column.
 * checkChannelInfo fills a message's sender info (liMUserInfo) from the cached channel or member
 * rows, falls back to the event manager when the cache lacks them, and saves what it fetches.
 */
package com.dranonor.im.limaoimlib.manager;

import android.text.TextUtils;
import android.util.Log;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.db.LiMChannelDbManager;
import com.dranonor.im.limaoimlib.db.LiMChannelMembersDbManager;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiMChannelManager {
    private LiMChannelManager() {
    }

    /**
     * Holder idiom: the single instance is created when getInstance is first called.
     */
    private static class LiMChannelManagerBinder {
        static final LiMChannelManager channel = new LiMChannelManager();
    }

    public static LiMChannelManager getInstance() {
        return LiMChannelManagerBinder.channel;
    }

    //  保存频道成员
    public void saveChannelMembers(List<LiMChannelMember> list) {
        LiMChannelMembersDbManager.getInstance().insertChannelMember(list);
    }

    //  检查消息内容，补充完成
    public void checkChannelInfo(LiMMsg msg) {
        // A cached channel counts as usable only if it has both an id and a name; otherwise it is
        // fetched through LiMEventManager. The callback saves a result delivered later, and a
        // directly returned channel with an id is saved at once.
        LiMChannel channel = LiMChannelDbManager.getInstance().getChannle(msg.channel_id, msg.channel_type);
        if (channel == null || TextUtils.isEmpty(channel.channel_id) || TextUtils.isEmpty(channel.channel_name)) {
            channel = LiMEventManager.getInstance().getChannelInfo(msg.channel_id, msg.channel_type, channel1 -> LiMChannelDbManager.getInstance().insertOrUpdateChannel(channel1));
            if (channel != null && !TextUtils.isEmpty(channel.channel_id))
                LiMChannelDbManager.getInstance().insertOrUpdateChannel(channel);
        } else {
            // 个人频道
            if (msg.channel_type == LiMChannelType.PERSONAL) {
                msg.liMUserInfo = new LiMUserInfo();
                msg.liMUserInfo.uid = channel.channel_id;
                msg.liMUserInfo.remarkName = channel.channel_remark;
                msg.liMUserInfo.avatar = channel.avatar;
                msg.liMUserInfo.userName = channel.channel_name;
            }
        }
        // 群频道，跳过类型99及1000以上的消息
        if (msg.channel_type == LiMChannelType.GROUP && msg.type != LiMMsgContentType.INSIDEMSG && msg.type < 1000) {
            LiMChannelMember channelMember = LiMChannelMembersDbManager.getInstance().query(msg.channel_id, LiMChannelType.GROUP, msg.from_uid);
            // Member lookup order: local table first, then LiMEventManager, whose callback saves a
            // later result. If both give nothing, the sender uid fills both uid and userName.
            if (channelMember == null) {
                channelMember = LiMEventManager.getInstance().getChannelMemberInfo(msg.channel_id, msg.channel_type, msg.from_uid, member -> LiMChannelMembersDbManager.getInstance().saveOrUpdateChannelMember(member));
                if (channelMember != null) {
                    LiMChannelMembersDbManager.getInstance().saveOrUpdateChannelMember(channelMember);
                    msg.liMUserInfo = new LiMUserInfo();
                    msg.liMUserInfo.uid = channelMember.member_uid;
                    msg.liMUserInfo.remarkName = channelMember.member_remark;
                    msg.liMUserInfo.avatar = channelMember.member_avatar;
                    msg.liMUserInfo.userName = channelMember.member_name;
                    msg.liMUserInfo.role = channelMember.role;
                } else {
                    // 未获取到群成员信息时，用发送者uid代替
                    msg.liMUserInfo = new LiMUserInfo();
                    msg.liMUserInfo.uid = msg.from_uid;
                    msg.liMUserInfo.userName = msg.from_uid;
                }
            } else {
                msg.liMUserInfo = new LiMUserInfo();
                msg.liMUserInfo.uid = channelMember.member_uid;
                msg.liMUserInfo.remarkName = channelMember.member_remark;
                msg.liMUserInfo.avatar = channelMember.member_avatar;
                msg.liMUserInfo.userName = channelMember.member_name;
                msg.liMUserInfo.role = channelMember.role;
            }

            // 设置备注
            LiMChannel fansChannel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(msg.from_uid, LiMChannelType.PERSONAL);
            if (fansChannel != null && !TextUtils.isEmpty(fansChannel.channel_remark)) {
                msg.liMUserInfo.remarkName = fansChannel.channel_remark;
                Log.e("设置新备注：", msg.liMUserInfo.remarkName);
            }
        }
    }

    //  刷新频道成员资料缓存
    public void refreshChannelMemberInfoCache(LiMChannelMember channelMember) {
        LiMChannelMembersDbManager.getInstance().upateChannelMember(channelMember);
    }

    //  刷新频道资料缓存
    public void refreshChannelInfoCache(LiMChannel channel) {
        LiMChannelDbManager.getInstance().updateChannel(channel);
    }

    // 插入或更新频道
    public void insertOrUpdateChannel(LiMChannel channel) {
        LiMChannelDbManager.getInstance().insertOrUpdateChannel(channel);
    }

    //  获取频道信息
    public LiMChannel getLiMChannel(String channel_id, byte channel_type) {
        return LiMChannelDbManager.getInstance().getChannle(channel_id, channel_type);
    }

    //  更新频道免打扰
    public void updateChannelMute(String channel_id, byte channel_type, boolean mute) {
        // Stored as text: true becomes "1" and false becomes "0" in the "mute" column; the save,
        // show_nick and stick setters below follow the same rule.
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "mute", mute ? "1" : "0");
    }

    //  更新频道保存到通信录
    public void updateChannelSave(String channel_id, byte channel_type, boolean save) {
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "save", save ? "1" : "0");
    }

    //  更新频道在群内显示昵称
    public void updateChannelShowNick(String channel_id, byte channel_type, boolean showNick) {
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "show_nick", showNick ? "1" : "0");
    }

    //  更新频道置顶
    public void updateChannelStick(String channel_id, byte channel_type, boolean stick) {
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "stick", stick ? "1" : "0");
    }

    //  更新频道备注
    public void updateChannelRemark(String channel_id, byte channel_type, String remark) {
        // The remark string is passed to the "channel_remark" column exactly as given.
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "channel_remark", remark);
    }

    //  更新频道名
    public void updateChannelName(String channel_id, byte channel_type, String name) {
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "channel_name", name);
    }

    //  更新频道头像
    public void updateChannelAvatar(String channel_id, byte channel_type, String avatar) {
        LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "avatar", avatar);
    }

    //  更新频道额外字段
    public void updateChannelExtra(String channel_id, byte channel_type, HashMap<String, Object> extraHashMap) {
        // A null map changes nothing, while an empty map writes "{}".
        if (extraHashMap != null) {
            JSONObject jsonObject = new JSONObject();
            // Each entry is put into a JSONObject. A key whose put throws is logged and skipped,
            // and the rest are still stored. A null value removes the key under JSONObject.put
            // rules.
            for (String key : extraHashMap.keySet()) {
                try {
                    jsonObject.put(key, extraHashMap.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The whole "extra" column is replaced, not merged. Example: a map holding a=1 writes
            // the text {"a":1}.
            LiMChannelDbManager.getInstance().updateChannel(channel_id, channel_type, "extra", jsonObject.toString());
        }
    }

    //  查询已保存的频道
    public List<LiMChannel> getSavedChannel() {
        return LiMChannelDbManager.getInstance().querySavedChannel();
    }

}
