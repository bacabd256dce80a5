/*
 * Connects the IM SDK's callbacks to the app. initImListener installs the message converter and
 * the server address, then turns each SDK event into an EventBus post, a local channel or message
 * change, or a network refresh through DranoNorModel and GroupModel. The SDK events reach the UI
 * only after initImListener has registered these listeners. New message batches are filtered by
 * content type: some types are hidden, some trigger side effects, and the rest are wrapped as
 * UIChatMsgEntity and posted together. limMsg2UiMsg and startChat are small helpers for wrapping a
 * message for display and for opening the chat screen.
 */
package com.draretix.cocospace.limaoim.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.ContentType;
import com.draretix.cocospace.limaoim.entity.UIChatMsgEntity;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.ActivityStackControlUtil;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.interf.ISyncChannelMembersListener;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对LIMIMSDK核心类LiMaoIm通用操作进行抽象封装
 */
public class DranoNorImUtils {
    /**
     * The constructor is private so that getInstance is the only way to obtain the instance.
     */
    private DranoNorImUtils(){}

    /**
     * Returns the instance held by the nested holder class; the JVM initializes that class on the
     * first call, so the instance is created lazily and only once under the class-initialization
     * lock.
     */
    public static DranoNorImUtils getInstance(){
        return DranoNorImUtilsBinder.dranoNorImUtils;
    }

    private static class DranoNorImUtilsBinder{
        private static DranoNorImUtils dranoNorImUtils = new DranoNorImUtils();
    }


    /**
     * 初始化所有listener
     */
    public void initImListener(){
        //注册消息数据转存转换器
        DranoNorIm.getInstance().setMessageUtils(new DranoNorImMessageUtils());

        //设置服务器信息
        DranoNorIm.getInstance().getLiMEventManager().addGetIpAndPortListener(((onGetSocketIpAndPortListener) ->
                onGetSocketIpAndPortListener.onGetSocketIpAndPort(NetAddress.BASE_IM_IP,NetAddress.BASE_IM_PORT)));

        //监听最新的对话消息集合
        DranoNorIm.getInstance().getLiMEventManager().addNewConversationMsgListener((liMMsgArrayList -> {
            // Empty batches are dropped, so subscribers to lim_new_conversation_msg receive only
            // non-empty lists.
            if (liMMsgArrayList.size() > 0) {
                // The raw SDK list is posted, unlike the new-message path below, which wraps each
                // entry in UIChatMsgEntity.
                EventBus.getDefault().post(new MessageEvent("lim_new_conversation_msg", liMMsgArrayList));
            }
        }));


        //新消息列表
        DranoNorIm.getInstance().getLiMEventManager().addNewMsgListener((liMMsgArrayList -> {
            // Collects the messages to display; the loop filters and wraps each one, and the list
            // is posted once after the loop.
            List<UIChatMsgEntity> uiChatMsgEntityList = new ArrayList<>();
            // A null or empty batch skips the loop, leaves the list empty and posts nothing.
            if (liMMsgArrayList != null && liMMsgArrayList.size() > 0) {
                int len = liMMsgArrayList.size();
                for (int i = 0; i < len; i++) {
                    // newFriendsMsg and newFriendsApproved messages are skipped entirely: they get
                    // no UI entity and cause no side effect.
                    if (liMMsgArrayList.get(i).type == ContentType.newFriendsMsg || liMMsgArrayList.get(i).type == ContentType.newFriendsApproved) {//这两类消息不需要显示
                        continue;
                    }
                    // Group creation messages are shown and also start a group info fetch for
                    // their channel; the null callback means the result is not handled here.
                    if (liMMsgArrayList.get(i).type == ContentType.createGroupSysMsg) {
                        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
                        uiChatMsgEntity.liMMsg = liMMsgArrayList.get(i);
                        uiChatMsgEntityList.add(uiChatMsgEntity);
                        //更新群信息
                        GroupModel.getInstance().getGroupInfo(liMMsgArrayList.get(i).channel_id,null);
                    }
                    //消息删除
                    else if (liMMsgArrayList.get(i).type == ContentType.withdrawSystemInfo) {
                        // Withdraw messages carry JSON content that names the withdrawn
                        // message_id. That message is deleted locally and delete_msg is posted.
                        // The withdraw notice itself is still added to the list below, even when
                        // its content is empty or cannot be parsed.
                        if (!TextUtils.isEmpty(liMMsgArrayList.get(i).content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(liMMsgArrayList.get(i).content);
                                if (jsonObject.has("message_id")) {
                                    String messageId = jsonObject.optString("message_id");
                                    // The local delete runs before delete_msg is posted.
                                    DranoNorIm.getInstance().getLiMChatManager().deleteMsg(messageId);
                                    Log.e("解析的messageID：", messageId);
                                    EventBus.getDefault().post(new MessageEvent("delete_msg", messageId));
                                }
                            } catch (JSONException e) {
                                // Malformed content is only printed; the notice is still shown.
                                e.printStackTrace();
                            }

                        }
                        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
                        uiChatMsgEntity.liMMsg = liMMsgArrayList.get(i);
                        uiChatMsgEntityList.add(uiChatMsgEntity);
                    }
                    else if (liMMsgArrayList.get(i).type == ContentType.groupSystemInfo) {
                        // Group system notices are handled like group creation: they are shown and
                        // the group info is fetched again.
                        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
                        uiChatMsgEntity.liMMsg = liMMsgArrayList.get(i);
                        uiChatMsgEntityList.add(uiChatMsgEntity);
                        //更新群信息
                        GroupModel.getInstance().getGroupInfo(liMMsgArrayList.get(i).channel_id,null);
                    }
                    else if (liMMsgArrayList.get(i).type == ContentType.addGroupMembersMsg || liMMsgArrayList.get(i).type == ContentType.removeGroupMembersMsg) {
                        // When members are added or removed, the notice is shown and the group
                        // info for that channel is fetched again.
                        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
                        uiChatMsgEntity.liMMsg = liMMsgArrayList.get(i);
                        uiChatMsgEntityList.add(uiChatMsgEntity);
                        //更新群信息
                        GroupModel.getInstance().getGroupInfo(liMMsgArrayList.get(i).channel_id,null);
                    }
                    else if (liMMsgArrayList.get(i).type == LiMMsgContentType.INSIDEMSG) { //收到指令消息
                        // Command messages are never added to the display list. Their JSON content
                        // holds a cmd name and, for some commands, a param object. Content without
                        // cmd, and unknown commands, are ignored.
                        if (!TextUtils.isEmpty(liMMsgArrayList.get(i).content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(liMMsgArrayList.get(i).content);
                                if (jsonObject.has("cmd")) {
                                    String cmd = jsonObject.optString("cmd");
                                    // Matching ignores case, so "UpdateRemark" also matches here.
                                    if (cmd.equalsIgnoreCase("updateRemark")) { //更新备注
                                        JSONObject paramJsonObj = jsonObject.optJSONObject("param");
                                        // updateRemark needs param.beRemarkUid; without it nothing
                                        // happens.
                                        if (paramJsonObj != null && paramJsonObj.has("beRemarkUid")) {
                                            String beRemarkUid = paramJsonObj.optString("beRemarkUid");
                                            // Fetches that user's channel info and, on success,
                                            // stores it locally as a personal channel with the
                                            // name, remark, avatar, mute and stick values.
                                            DranoNorModel.getInstance().getUserChannelInfo(beRemarkUid, (status, msg, userChannelInfo) -> {
                                                // Any non-success status is ignored, and no channel
                                                // is written.
                                                if(status == HttpResponseCode.success){
                                                    LiMChannel  channel = new LiMChannel();
                                                    channel.channel_name = userChannelInfo.name;
                                                    channel.channel_remark = userChannelInfo.remark;
                                                    channel.channel_id = userChannelInfo.channelId;
                                                    channel.avatar = userChannelInfo.headPortrait;
                                                    channel.channel_type = LiMChannelType.PERSONAL;
                                                    channel.mute = userChannelInfo.notDisturb;
                                                    channel.stick = userChannelInfo.topFlag;
                                                    // The map is new, so systemFlag is the only extra
                                                    // carried by the channel passed to the store.
                                                    channel.extraMap = new HashMap<>();
                                                    channel.extraMap.put("systemFlag",userChannelInfo.systemFlag);

                                                    DranoNorIm.getInstance().getLiMChannelManager().insertOrUpdateChannel(channel);

                                                }
                                            });
                                        }
                                    }
                                    else if (cmd.equalsIgnoreCase("groupInfoUpdate")) { //群信息更新
                                        // groupInfoUpdate fetches the group named by the command
                                        // message's own channel_id, not by a param.
                                        GroupModel.getInstance().getGroupInfo(liMMsgArrayList.get(i).channel_id, null);
                                    }
                                    else if (cmd.equalsIgnoreCase("updateUser")) { //用户信息更新
                                        // updateUser uses the message's channel_id as the user id;
                                        // the null callback means the result is not handled here.
                                        DranoNorModel.getInstance().getUserChannelInfo(liMMsgArrayList.get(i).channel_id, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (liMMsgArrayList.get(i).type == ContentType.deleteGroup) {
                        // For group deletion, the notice is shown and then the whole conversation
                        // for that channel and channel type is deleted locally.
                        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
                        uiChatMsgEntity.liMMsg = liMMsgArrayList.get(i);
                        uiChatMsgEntityList.add(uiChatMsgEntity);
                        //删除会话
                        DranoNorIm.getInstance().getLiMChatManager().deleteConverMsg(liMMsgArrayList.get(i).channel_id, liMMsgArrayList.get(i).channel_type);
                    }
                    else {
                        // Every other type, including ordinary chat content, is wrapped and shown
                        // unchanged.
                        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
                        uiChatMsgEntity.liMMsg = liMMsgArrayList.get(i);
                        uiChatMsgEntityList.add(uiChatMsgEntity);
                    }
                }
            }
            // One post per batch, in batch order, sent only when at least one message passed the
            // filter.
            if (uiChatMsgEntityList.size() > 0) {
                EventBus.getDefault().post(new MessageEvent("lim_new_msg", uiChatMsgEntityList));
            }
            if (liMMsgArrayList != null && liMMsgArrayList.size() > 0) {
                // Logs only the first message's content; String.valueOf turns a null content into
                // the text "null" instead of failing.
                Log.e("UI层收到消息：", String.valueOf(liMMsgArrayList.get(0).content));
            }
        }));

        //监听连接状态
        DranoNorIm.getInstance().getLiMEventManager().addConnectionStatusListener(status -> {
            // Status 2 is the only connection status handled here. It closes the other activities,
            // logs out of the IM connection, clears the token and opens the verification login
            // screen.
            if (status == 2) {
                ActivityStackControlUtil.finishOtherActivity();//finish到首页
                DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(MyApplication.getAppContext());
                Token.logout();
                Intent intent1 = new Intent(MyApplication.getAppContext(), LoginByVerifActivity.class);
                // NEW_TASK is set because the application context, not an activity, starts the
                // login screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent1);
            }
        });
        //发送消息状态
        DranoNorIm.getInstance().getLiMEventManager().addSendMsgResultListener((clientSeq, message_id, status) -> {
            // Only status, message_id and client_seq are set on this placeholder message; its
            // other fields keep their defaults.
            LiMMsg msg = new LiMMsg();
            msg.status = status;
            msg.message_id = message_id;
            msg.client_seq = clientSeq;
            // A sticky post keeps the latest send status on the bus, so subscribers that register
            // later still receive it.
            EventBus.getDefault().postSticky(new MessageEvent("send_msg_status", msg));
        });

        //获取频道公开信息
        DranoNorIm.getInstance().getLiMEventManager().addGetChannelInfoListener((channelID, channelType, channelInfoListener) -> {
            // Personal channels only start a user info fetch with no callback, so
            // channelInfoListener is not called on this path.
            if (channelType == LiMChannelType.PERSONAL) { //个人信息
                DranoNorModel.getInstance().getUserChannelInfo(channelID, null);
            } else { //群信息
                // Groups are fetched. On success with a non-null entity, a GROUP channel is built,
                // put into the SDK's channel cache, handed back through channelInfoListener, and a
                // sticky refresh_chat_msg is posted. A failed fetch or a null entity leaves the
                // listener uncalled.
                GroupModel.getInstance().getGroupInfo(channelID, (status, msg, groupEntity) -> {
                    if (status == HttpResponseCode.success) {
                        if (groupEntity != null) {
                            LiMChannel channel = new LiMChannel();
                            channel.channel_name = groupEntity.groupName;
                            channel.channel_id = groupEntity.groupId;
                            channel.channel_type = LiMChannelType.GROUP;
                            channel.avatar = groupEntity.headPortrait;
                            channel.mute = groupEntity.notDisturb;
                            channel.stick = groupEntity.topFlag;
                            // The cache is refreshed before onResult, so the cache already holds
                            // the channel when the listener runs.
                            DranoNorIm.getInstance().getLiMChannelManager().refreshChannelInfoCache(channel);
                            channelInfoListener.onResult(channel);
                            //发送刷新通知
                            EventBus.getDefault().postSticky(new MessageEvent("refresh_chat_msg", null));
                        }
                    }
                });
            }
            // Returns null at once; the group path answers later through channelInfoListener.
            return null;
        });

        //获取某个频道内的成员信息
        DranoNorIm.getInstance().getLiMEventManager().addGetChannelMemberInfoListener((channelID, channelType, memberID, channelMemberInfoListener) -> {
            // Only starts a fetch of the member's user info. channelID, channelType and
            // channelMemberInfoListener are not used.
            DranoNorModel.getInstance().getUserChannelInfo(memberID, null);
            return null;
        });

        //同步频道成员
        DranoNorIm.getInstance().getLiMEventManager().addOnSyncChannelMembers(new ISyncChannelMembersListener() {
            @Override
            public void onSyncChannelMembers(String channelID, byte channelType) {
                // A member sync is handled by fetching the whole group's info again; channelType
                // is not used.
                GroupModel.getInstance().getGroupInfo(channelID, null);
            }
        });

        //刷新最近会话消息
        DranoNorIm.getInstance().getLiMEventManager().addOnRefreshConverMsg(() -> {
            //发送刷新通知
            EventBus.getDefault().post(new MessageEvent("refresh_chat_msg", null));
        });
    }

    /**
     * LiMMsg实体转为UiMsgEntity,实现内容层的分装
     */
    public UIChatMsgEntity limMsg2UiMsg(LiMMsg liMMsg){
        // Wraps the message as it is and sets isPlaying to false.
        UIChatMsgEntity uiChatMsgEntity = new UIChatMsgEntity();
        uiChatMsgEntity.liMMsg = liMMsg;
        uiChatMsgEntity.isPlaying = false;
        return uiChatMsgEntity;
    }


    /**
     * 跳转到单聊或者群聊页
     */
    public void startChat(Context context, String channelId, byte channelType){
        // The channel is passed as the extras channelId (a String) and channelType (a byte); a
        // reader has to use getByteExtra to read channelType.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelType", channelType);
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
        context.startActivity(intent);
    }

}
