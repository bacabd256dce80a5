/*
 * Singleton gateway from the IM layer to the app's backend: it fetches and stores the IM token
 * through OkGo, and through Retrofit calls on DranoNorService loads a friend's channel info and
 * toggles pin, do-not-disturb and merchant chat. Results come back through callbacks carrying
 * HttpResponseCode.success or the server's code and message. The one-argument getUserChannelInfo
 * also writes the returned info into the IM library's channel store. Both getUserChannelInfo
 * overloads share userInfoRequest, so a second request for a uid still pending is dropped with no
 * callback.
 */
package com.draretix.cocospace.limaoim.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.okgo.OkgoHttpUtils;
import com.draretix.cocospace.utils.SpUtilManager;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class DranoNorModel extends BaseModel {

    /**
     * Uids with a request in flight, key and value both the uid; created lazily, and an entry
     * stays until that request's success or fail callback removes it.
     */
    private HashMap<String, String> userInfoRequest;

    private DranoNorModel() {

    }

    /**
     * Holder-class idiom: the instance is built when DranoNorModelBinder is first loaded, which
     * happens on the first getInstance() call.
     */
    public static DranoNorModel getInstance() {
        return DranoNorModelBinder.dranoNorModel;
    }


    /**
     * On success with non-empty data, parses the JSON into LiMTokenEntity, saves only its token
     * and reports success with an empty message; anything else, including success with empty data,
     * passes the server's code and message on. back must not be null, since both branches call it.
     */
    public void getImToken(final IDranoNorBack back) {
        HttpParams httpParams = new HttpParams();
        OkgoHttpUtils.getInstance().requestGet("tools/im/user/token", httpParams, (code, message, data) -> {
            if (code == HttpResponseCode.success && !TextUtils.isEmpty(data)) {
                LiMTokenEntity liMTokenEntity = JSONObject.parseObject(data, LiMTokenEntity.class);

                Log.e("保存聊天token", "--->");
                SpUtilManager.saveImToken(liMTokenEntity.token);
                back.onResult(HttpResponseCode.success, "");
            } else {
                back.onResult(code, message);
            }

        });
    }

    /**
     * Callback for getImToken; code is HttpResponseCode.success or the failing request's code.
     */
    public interface IDranoNorBack {
        void onResult(int code, String message);
    }

    /**
     * Fetches a friend's channel info, hands it to the callback, then upserts it into the IM
     * channel store. Example: two calls for "u1" before the first answers; the second returns at
     * once, sends nothing and never calls its own callback, and only after onSuccess or onFail
     * removes "u1" does a new call go through.
     */
    public void getUserChannelInfo(String mCurrentFriendUID, IChannelUserInfo iChannelUserInfo) {
        if (userInfoRequest == null) {
            userInfoRequest = new HashMap<>();
        }
        if (userInfoRequest.containsKey(mCurrentFriendUID)) {
            return;
        }
        userInfoRequest.put(mCurrentFriendUID, mCurrentFriendUID);
        request(createService(DranoNorService.class).channelUserInfo(mCurrentFriendUID),
                new RequestListener<ChannelUserInfo>() {
                    @Override
                    public void onSuccess(ChannelUserInfo channelUserInfo) {
                        // Removed before anything else, so a later call for this uid can proceed
                        // even if the callback below throws.
                        userInfoRequest.remove(mCurrentFriendUID);
                        // A null body skips both the callback and the store update, so the caller
                        // hears nothing in that case.
                        if (iChannelUserInfo != null && channelUserInfo != null) {
                            iChannelUserInfo.onResult(HttpResponseCode.success, "", channelUserInfo);
                        }
                        //get到以后 去数据库更新
                        if (channelUserInfo != null) {
                            // Built fresh from the payload each time; channel type is fixed to
                            // PERSONAL whatever the server sends.
                            LiMChannel liMUIConversationMsg = new LiMChannel();
                            liMUIConversationMsg.channel_name = channelUserInfo.name;
                            liMUIConversationMsg.channel_remark = channelUserInfo.remark;
                            liMUIConversationMsg.channel_id = channelUserInfo.channelId;
                            liMUIConversationMsg.avatar = channelUserInfo.headPortrait;
                            liMUIConversationMsg.channel_type = LiMChannelType.PERSONAL;
                            // "mute":0, //是否全局免打扰 1:免打扰
                            liMUIConversationMsg.mute = channelUserInfo.notDisturb;
                            // "stick":0 // 是否置顶
                            liMUIConversationMsg.stick = channelUserInfo.topFlag;
                            //systemFlag 存入extraMap，取出时是整型
                            liMUIConversationMsg.extraMap = new HashMap<>();
                            liMUIConversationMsg.extraMap.put("systemFlag", channelUserInfo.systemFlag);
                            // Runs after the callback, so the caller gets the data before the
                            // local channel row is updated.
                            DranoNorIm.getInstance().getLiMChannelManager().insertOrUpdateChannel(liMUIConversationMsg);
                        }
                    }

                    @Override
                    public void onFail(int code, String mess) {
                        // Clearing the mark on failure too is needed; otherwise this uid would
                        // stay blocked for the life of the singleton.
                        userInfoRequest.remove(mCurrentFriendUID);
                        if (iChannelUserInfo != null) {
                            iChannelUserInfo.onResult(code, mess, null);
                        }

                    }
                });
    }

    /**
     * Class initialization runs once under the JVM's lock, so every getInstance caller gets this
     * same instance.
     */
    static class DranoNorModelBinder {
        static com.draretix.cocospace.limaoim.service.DranoNorModel dranoNorModel = new com.draretix.cocospace.limaoim.service.DranoNorModel();
    }

    /**
     * Result callback for getUserChannelInfo; channelUserInfo is null exactly when the request
     * failed.
     */
    public interface IChannelUserInfo {
        void onResult(int code, String message, ChannelUserInfo channelUserInfo);
    }

    /**
     * Group variant: fetches the payload for a uid within groupUID and only hands it to the
     * callback, never touching the channel store. It shares userInfoRequest keyed by uid alone, so
     * a pending call for the same uid from either overload, whatever the group, blocks this one.
     */
    public void getUserChannelInfo(String mCurrentFriendUID, String groupUID, IChannelUserInfo iChannelUserInfo) {
        if (userInfoRequest == null) {
            userInfoRequest = new HashMap<>();
        }
        if (userInfoRequest.containsKey(mCurrentFriendUID)) {
            return;
        }
        userInfoRequest.put(mCurrentFriendUID, mCurrentFriendUID);
        request(createService(DranoNorService.class).channelUserInfo(mCurrentFriendUID, groupUID),
                new RequestListener<ChannelUserInfo>() {
                    @Override
                    public void onSuccess(ChannelUserInfo channelUserInfo) {
                        // Here a null body just clears the mark and reports nothing.
                        userInfoRequest.remove(mCurrentFriendUID);
                        if (iChannelUserInfo != null && channelUserInfo != null) {
                            iChannelUserInfo.onResult(HttpResponseCode.success, "", channelUserInfo);
                        }
                    }

                    @Override
                    public void onFail(int code, String mess) {
                        userInfoRequest.remove(mCurrentFriendUID);
                        if (iChannelUserInfo != null)
                            iChannelUserInfo.onResult(code, mess, null);
                    }
                });
    }


    /**
     * 好友置顶
     *
     * @param userId
     * @param icommonListener
     */
    public void setChannelUserTop(String userId, IcommonListener icommonListener) {
        // Only the uid is sent, no on/off value; the response body is ignored, success reports an
        // empty message and failure the server's code and message.
        request(createService(DranoNorService.class).channelUserTop(userId),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (icommonListener != null)
                            icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String mess) {
                        if (icommonListener != null)
                            icommonListener.onResult(code, mess);
                    }
                });
    }

    /**
     * 免打扰
     *
     * @param userId
     * @param icommonListener
     */
    public void setChannelUserRemind(String userId, IcommonListener icommonListener) {
        // Same shape as setChannelUserTop but on the do-not-disturb endpoint; a null listener is
        // allowed.
        request(createService(DranoNorService.class).channelUserRemind(userId),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (icommonListener != null)
                            icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String mess) {
                        if (icommonListener != null)
                            icommonListener.onResult(code, mess);
                    }
                });
    }

    /**
     * 点击 "联系商家"发起 会话
     */
    public void startChartWithOrg(String ouid, IcommonListener icommonListener) {
        // On success the returned string body, not an empty message, goes into the message
        // argument, so callers read the server's result from there.
        request(createService(DranoNorService.class).startChartWithOrg(ouid),
                new RequestListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (icommonListener != null)
                            icommonListener.onResult(HttpResponseCode.success, s);
                    }

                    @Override
                    public void onFail(int code, String mess) {
                        if (icommonListener != null)
                            icommonListener.onResult(code, mess);
                    }
                });
    }
}
