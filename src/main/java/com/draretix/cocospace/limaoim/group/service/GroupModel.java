/*
 * Wraps the group endpoints of GroupService behind one shared instance. Each method builds a
 * request body or path, sends it through the inherited request helper, and reports back through a
 * listener with either HttpResponseCode.success or the server's code and message. Several
 * successful calls also write the result into the DranoNorIm channel and member cache, so local
 * chat data follows server changes. getGroupInfo keeps a map of pending requests so that callers
 * asking for the same group at once share one network call, and after a successful load it also
 * posts a chat refresh event.
 */
package com.draretix.cocospace.limaoim.group.service;

import android.text.TextUtils;

import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.JsonObject;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupModel extends BaseModel {
    /**
     * Group ids with a getGroupInfo request still pending, with the callers waiting for its answer.
     * Both callbacks remove the id, so the same group can be fetched again afterwards.
     */
    private HashMap<String, List<IGroupInfo>> requestList;

    /**
     * Private, so the holder below creates the only instance.
     */
    private GroupModel() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the instance, on the
     * first getInstance call, and class initialisation runs once.
     */
    private static class GroupModelBinder {
        static final GroupModel groupModel = new GroupModel();
    }

    public static GroupModel getInstance() {
        return GroupModelBinder.groupModel;
    }


    /**
     * Asks for one page of 20 groups filtered by uname, with the body {currentPage, pageSize,
     * obj:{searchKey}}; for example, page 2 with uname "ab" sends currentPage 2, pageSize 20 and
     * obj.searchKey "ab".
     */
    public void myGroup(String uname, int page, IGroups iGroup) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", page);
        jsonObject.addProperty("pageSize", 20);
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("searchKey", uname);
        jsonObject.add("obj", jsonObject1);
        request(createService(GroupService.class).myGroup(jsonObject), new RequestListener<GroupService.MyGroupEntity>() {
            @Override
            public void onSuccess(GroupService.MyGroupEntity myGroupEntity) {
                // A null body ends the call without invoking iGroup.
                if (myGroupEntity != null) {
                    iGroup.onResult(HttpResponseCode.success, "", myGroupEntity.list);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iGroup.onResult(code, msg, null);
            }
        });
    }


    /**
     * members is sent to the server as one string, exactly as given. On success the new group is
     * cached as a GROUP channel with its name, id and avatar, and that cache write is issued
     * before iGroup is called.
     */
    public void createGroup(String groupName, String members, IGroupInfo iGroup) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupName", groupName);
        jsonObject.addProperty("members", members);
        request(createService(GroupService.class).createGroup(jsonObject), new RequestListener<GroupEntity>() {
            @Override
            public void onSuccess(GroupEntity groupEntity) {
                if (groupEntity != null) {
                    LiMChannel channel = new LiMChannel();
                    channel.channel_type = LiMChannelType.GROUP;
                    channel.channel_name = groupEntity.groupName;
                    channel.channel_id = groupEntity.groupId;
                    channel.avatar = groupEntity.headPortrait;

                    DranoNorIm.getInstance().getLiMChannelManager().insertOrUpdateChannel(channel);
                    iGroup.onResult(HttpResponseCode.success, "", groupEntity);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iGroup.onResult(code, msg, null);
            }
        });
    }

    /**
     * memeberids is a comma-separated list of user ids. The matching local member rows are marked
     * deleted only after the server accepts the removal.
     */
    public void removeMembers(String groupId, String memeberids, IcommonListener icommonListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("members", memeberids);

        request(createService(GroupService.class).removeMember(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                List<LiMChannelMember> channels = new ArrayList<>();
                // Example: "u1,u2" yields two records, u1 and u2, each with is_deleted 1 in this
                // group. String.split drops trailing empty entries, so "u1," yields only one
                // record.
                if (!TextUtils.isEmpty(memeberids)) {
                    String[] membersT = memeberids.split(",");
                    for (String member : membersT) {
                        LiMChannelMember memberChannel = new LiMChannelMember();
                        memberChannel.is_deleted = 1;
                        memberChannel.channel_id = groupId;
                        memberChannel.channel_type = LiMChannelType.GROUP;
                        memberChannel.member_uid = member;
                        channels.add(memberChannel);
                    }
                } else {
                    LiMChannelMember memberChannel = new LiMChannelMember();
                    memberChannel.is_deleted = 1;
                    memberChannel.channel_id = groupId;
                    memberChannel.channel_type = LiMChannelType.GROUP;
                    memberChannel.member_uid = memeberids;
                    channels.add(memberChannel);
                }
                // The local deletion runs before the listener is told of success.
                DranoNorIm.getInstance().getLiMChannelMemberManager().deleteChannelMembers(channels);
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * No local member rows are written here; getGroupInfo is the place in this model that saves
     * members.
     */
    public void addGroupMembers(String groupId, String members, IcommonListener icommonListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("members", members);

        request(createService(GroupService.class).addMember(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }


    /**
     * A second call for a group whose request is still pending sends nothing; the pending answer
     * goes to its iGroupInfo too. iGroupInfo may be null.
     */
    public void getGroupInfo(String groupId, IGroupInfo iGroupInfo) {
        // The map is created on first use.
        if (requestList == null)
            requestList = new HashMap<>();
        // a request for this group is already in flight: its answer is this caller's too
        if (requestList.containsKey(groupId)) {
            if (iGroupInfo != null)
                requestList.get(groupId).add(iGroupInfo);
            return;
        }
        // This list is the same object stored in the map, so callers appended by later calls above
        // are reached when the answer arrives.
        List<IGroupInfo> waiting = new ArrayList<>();
        if (iGroupInfo != null)
            waiting.add(iGroupInfo);
        requestList.put(groupId, waiting);
        request(createService(GroupService.class).groupDetail(groupId), new RequestListener<GroupEntity>() {
            @Override
            public void onSuccess(GroupEntity groupEntity) {
                // The id leaves the map before any callback runs, so a callback that calls
                // getGroupInfo again for this group starts a fresh request instead of joining the
                // finished one.
                requestList.remove(groupId);
                // With a null body, the pending callers are dropped without being called.
                if (groupEntity != null) {
                    LiMChannel channel = new LiMChannel();
                    channel.mute = groupEntity.notDisturb;
                    channel.channel_name = groupEntity.groupName;
                    channel.stick = groupEntity.topFlag;
                    channel.channel_id = groupEntity.groupId;
                    channel.channel_type = LiMChannelType.GROUP;
                    channel.avatar = groupEntity.headPortrait;
                    // Server fields that have no channel column are carried in extraMap under
                    // these keys.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("curVersion", groupEntity.curVersion);
                    map.put("deleteFlag", groupEntity.deleteFlag);
                    map.put("ouid", groupEntity.ouid);
                    map.put("type", groupEntity.type);
                    map.put("notice", groupEntity.notice);
                    channel.extraMap = map;
                    // A deleteFlag of 1 clears this group's conversation messages, but the channel
                    // below is still written, with deleteFlag kept in its extraMap.
                    if (groupEntity.deleteFlag == 1) {
                        DranoNorIm.getInstance().getLiMChatManager().deleteConverMsg(groupEntity.groupId, LiMChannelType.GROUP);
                    }
                    // Each member entry becomes one member row of this group: its deleteFlag
                    // becomes is_deleted and its authType becomes role. An empty or null list
                    // leaves the cached members untouched.
                    if (groupEntity.memberList != null) {
                        if (groupEntity.memberList.size() > 0) {
                            List<LiMChannelMember> list = new ArrayList<>();
                            for (int i = 0; i < groupEntity.memberList.size(); i++) {
                                LiMChannelMember liMChannelMember = new LiMChannelMember();
                                liMChannelMember.is_deleted = groupEntity.memberList.get(i).deleteFlag;
                                liMChannelMember.member_remark = groupEntity.memberList.get(i).remark;
                                liMChannelMember.member_name = groupEntity.memberList.get(i).nickName;
                                liMChannelMember.member_uid = groupEntity.memberList.get(i).member;
                                liMChannelMember.member_avatar = groupEntity.memberList.get(i).headPortraitUrl;
                                liMChannelMember.role = groupEntity.memberList.get(i).authType;
                                liMChannelMember.channel_type = LiMChannelType.GROUP;
                                liMChannelMember.channel_id = groupId;
                                list.add(liMChannelMember);
                            }
                            DranoNorIm.getInstance().getLiMChannelMemberManager().saveChannelMembers(list);
                        }
                    }
                    // The channel is written after the members and before the callers run. Each
                    // waiting caller then gets the same entity, followed by one refresh_chat_msg
                    // event.
                    DranoNorIm.getInstance().getLiMChannelManager().insertOrUpdateChannel(channel);
                    for (IGroupInfo caller : waiting)
                        caller.onResult(HttpResponseCode.success, "", groupEntity);
                    EventBus.getDefault().post(new MessageEvent("refresh_chat_msg", null));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Every caller gathered for this id, including any that joined later, gets the
                // failure code and message with a null entity.
                requestList.remove(groupId);
                for (IGroupInfo caller : waiting)
                    caller.onResult(code, msg, null);

            }
        });
    }


    /**
     * Sends the same body to the same URL as myGroup, but the answer is parsed into GroupsPack and
     * reported through the public IGroupsInfo.
     */
    public void getGroups(int page, String uname, IGroupsInfo iGroupInfo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", page);
        jsonObject.addProperty("pageSize", 20);
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("searchKey", uname);
        jsonObject.add("obj", jsonObject1);
        request(createService(GroupService.class).myGroups(jsonObject), new RequestListener<GroupService.GroupsPack>() {
            @Override
            public void onSuccess(GroupService.GroupsPack groupsPack) {
                if (groupsPack != null) {

                    iGroupInfo.onResult(HttpResponseCode.success, "", groupsPack.list);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iGroupInfo.onResult(code, msg, null);
            }
        });
    }

    /**
     * Only the group id is sent, with no on/off value. The cached stick flag is not changed here;
     * only getGroupInfo writes it.
     */
    public void setTopGroup(String groupId, IcommonListener icommonListener) {
        request(createService(GroupService.class).setTopGroup(groupId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * Like setTopGroup, only the id is sent, and the cached mute flag is written only by
     * getGroupInfo.
     */
    public void setDisturbGroup(String groupId, IcommonListener icommonListener) {
        request(createService(GroupService.class).setDisturbGroup(groupId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * Only the server call is made; no channel or member cache entry is removed here.
     */
    public void quitGroup(String groupId, IcommonListener icommonListener) {
        request(createService(GroupService.class).quitGroup(groupId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * uname is sent as the remark query parameter. On success, the current user's remark in this
     * group's member cache is set, with the user taken from Token.getUid().
     */
    public void updateMyRemarkInGroup(String groupId, String uname, IcommonListener icommonListener) {
        request(createService(GroupService.class).updateMyRemarkInGroup(groupId, uname), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                DranoNorIm.getInstance().getLiMChannelMemberManager().updateRemarkName(groupId, LiMChannelType.GROUP, Token.getUid(), uname);
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * The cached channel name is changed only after the server accepts the new name.
     */
    public void updateGroupName(String groupId, String name, IcommonListener icommonListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("groupName", name);
        request(createService(GroupService.class).updateGroupName(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelName(groupId, LiMChannelType.GROUP, name);
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }


    /**
     * Only the URL string is sent, as headPortrait; on success the same string becomes the cached
     * channel avatar.
     */
    public void updateGroupAvatar(String groupId, String url, IcommonListener icommonListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("headPortrait", url);
        request(createService(GroupService.class).updateGroupAvatar(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelAvatar(groupId, LiMChannelType.GROUP, url);
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * Same shape as updateGroupName: the group id and the new notice in the body.
     */
    public void updateGroupNotice(String groupId, String notice, IcommonListener icommonListener) {
        // No cache write follows success; the notice kept in the channel extraMap changes only
        // when getGroupInfo stores a fresh copy.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("notice", notice);
        request(createService(GroupService.class).updateGroupNotice(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * Callback for getGroups; groupEntityList is null on failure.
     */
    public interface IGroupsInfo {
        void onResult(int code, String msg, List<GroupEntity> groupEntityList);
    }

    /**
     * Callback for createGroup and getGroupInfo; groupEntity is null on failure.
     */
    public interface IGroupInfo {
        void onResult(int code, String msg, GroupEntity groupEntity);
    }

    /**
     * Package-private, so it serves callers of myGroup within this package, such as
     * GroupPresenter.
     */
    interface IGroups {
        void onResult(int code, String msg, List<GroupEntity> groupEntityList);
    }


}
