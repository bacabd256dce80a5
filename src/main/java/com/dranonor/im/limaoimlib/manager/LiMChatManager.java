package com.dranonor.im.limaoimlib.manager;

import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.db.LiMConversationDbManager;
import com.dranonor.im.limaoimlib.db.LiMDbHelper;
import com.dranonor.im.limaoimlib.db.LiMMsgDbManager;
import com.dranonor.im.limaoimlib.entity.LiMConversationMsg;
import com.dranonor.im.limaoimlib.entity.LiMMention;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMSyncMsg;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.message.MessageHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over the conversation and message DB manager singletons. Most calls delegate directly.
 * The mention bookkeeping and the unread total are computed here.
 */
public class LiMChatManager {
    private LiMChatManager() {
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class. Class
     * initialization guarantees that happens once across threads.
     */
    private static class LiMChatManagerBinder {
        private static LiMChatManager liMChatManager = new LiMChatManager();
    }

    public static LiMChatManager getInstance() {
        return LiMChatManagerBinder.liMChatManager;
    }

    /**
     * 查询最近会话消息列表
     *
     * @return
     */
    public List<LiMUIConversationMsg> queryConverMsgList() {
        return LiMConversationDbManager.getInstance().queryAll();
    }

    /**
     * 查询聊天记录
     *
     * @param page
     * @param pageSize
     * @param channelId
     * @param channelType
     * @return
     */
    public List<LiMMsg> queryChatMsgs(int page, int pageSize, String channelId, byte channelType) {
        return LiMMsgDbManager.getInstance().queryMsgs(page, pageSize, channelId, channelType);
    }

    /**
     * 从数据库中搜索历史消息
     *
     * @param channelId
     * @param channelType
     * @param oldestOrderSeq 最表面的消息序号
     * @param limit          每页展示的消息数量
     * @return
     */
    public List<LiMMsg> getHistoryMsgs(String channelId, byte channelType, long oldestOrderSeq, int limit) {
        return LiMMsgDbManager.getInstance().getHistoryMsgs(channelId, channelType, oldestOrderSeq, limit);
    }

    /**
     * 删除会话消息
     *
     * @param channelId
     * @param channelType
     */
    public void deleteConverMsg(String channelId, byte channelType) {
        LiMConversationDbManager.getInstance().deleteConverMsg(channelId, channelType);
    }

    /**
     * 删除消息
     *
     * @param clientMsgNo
     */
    public void deleteMsg(long clientMsgNo) {
        LiMMsgDbManager.getInstance().deleteMsg(clientMsgNo);
    }

    /**
     * 通过clientMsgNo删除消息
     *
     * @param clientMsgNo
     */
    public void deleteMsg(String clientMsgNo) {
        LiMMsgDbManager.getInstance().deleteMsg(clientMsgNo);
    }

    /**
     * 谨慎使用
     * 通过clientMsgNo删除本地聊天数据
     *
     * @param msg
     * @param isSendDeleteMsgEvent
     */
    public void deleteMsg(LiMMsg msg, boolean isSendDeleteMsgEvent) {
        LiMMsgDbManager.getInstance().deleteMsg(msg,isSendDeleteMsgEvent);
    }
    /**
     * 谨慎使用
     * 通过频道删除聊天数据
     * @param channelId
     * @param channelType
     */
    public void clearMsg(String channelId, byte channelType){
        LiMMsgDbManager.getInstance().deleteMsgByChannel(channelId,channelType);
    }

    /**
     * 更新会话红点
     *
     * @param channelId
     * @param channelType
     * @param redDot      新的未读消息数量
     */
    public void updateConverMsgRedDotCount(String channelId, byte channelType, int redDot) {
        // Clearing the red dot also drops the stored reminder whose type matches new
        // LiMMention(1), so the count and that reminder are reset together.
        LiMConversationDbManager.getInstance().updateMsgCount(channelId, channelType, redDot);
        updateCoverMsgMention(channelId, channelType, new LiMMention(1), false);
    }

    /**
     * 更新最近会话的@类型消息
     *
     * @param channelId
     * @param channelType
     * @param mention     @类型
     * @param isAdd       是否添加这个类型，比如@
     */
    private void updateCoverMsgMention(String channelId, byte channelType, LiMMention mention, boolean isAdd) {
        updateCoverMsgMention(channelId, channelType, mention, isAdd, 0);
    }

    /**
     * Rewrites the reminders JSON of one conversation. With isAdd, every stored entry of the same
     * type gets the new text and data, and a new entry is appended when none of that type was stored.
     * Without isAdd, the first entry of that type is removed. Example: stored
     * [{"type":1,"text":"a"}], removing type 1 writes "[]".
     */
    public void updateCoverMsgMention(String channelId, byte channelType, LiMMention mention, boolean isAdd, long lasCmdMsgTimestamp) {

        List<LiMMention> mentions = new ArrayList<>();
        LiMConversationMsg conversationMsg = LiMConversationDbManager.getInstance().queryLastLiMConversationMsg(channelId, channelType);

        // A missing conversation row or empty reminders starts from an empty list.
        if (conversationMsg != null) {
            String mentionStr = conversationMsg.reminders;
            if (!TextUtils.isEmpty(mentionStr)) {
                try {
                    final JSONArray array = new JSONArray(mentionStr);
                    final int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = array.optJSONObject(i);
                        LiMMention mention1 = new LiMMention();
                        if (object.has("type")) {
                            mention1.type = object.optInt("type");
                        }
                        if (object.has("text")) {
                            mention1.text = object.optString("text");
                        }
                        if (object.has("data")) {
                            mention1.data = object.opt("data");
                        }
                        mentions.add(mention1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        boolean stored = false;
        for (LiMMention m : mentions) {
            stored = stored || m.type == mention.type;
        }
        if (!stored&&isAdd){
            mentions.add(mention);
        }

        final int len = mentions.size();
        for (int i = 0; i < len; i++) {
            if (mentions.get(i).type == mention.type) {
                if (isAdd) {
                    mentions.get(i).text = mention.text;
                    mentions.get(i).data = mention.data;
                } else {
                    // The break is required: len was read before the loop and removal shifts later
                    // entries down, so continuing would index past the end.
                    mentions.remove(i);
                    break;
                }

            }
        }

        JSONArray array = new JSONArray();
        final int mentionLen = mentions.size();
        for (int i = 0; i < mentionLen; i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", mentions.get(i).type);
                object.put("text", mentions.get(i).text);
                // JSONObject.put with a null value removes the key, so a null text or data is left
                // out of the stored JSON instead of being written as null.
                object.put("data", mentions.get(i).data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);

        }

        // Zero means no timestamp, and only the reminders column is written. Any other value is
        // also stored as last_msg_timestamp, as a decimal string.
        if (lasCmdMsgTimestamp == 0) {

            LiMConversationDbManager.getInstance().updateConverMsg(channelId, channelType, "reminders", array.toString());

        } else {

            List<String> keys = new ArrayList<>();
            keys.add("reminders");
            keys.add("last_msg_timestamp");
            List<String> values = new ArrayList<>();
            values.add(array.toString());
            values.add(lasCmdMsgTimestamp + "");

            LiMConversationDbManager.getInstance().updateConverMsg(channelId, channelType, keys, values);
        }


    }

    public void updateMsgExtra(long messageId, String extra) {
        LiMMsgDbManager.getInstance().updateMsgExtra(messageId, extra);
    }

    /**
     * 插入最近会话
     *
     * @param conversationMsg
     */
    public void insertConverMsg(LiMConversationMsg conversationMsg) {
        LiMConversationDbManager.getInstance().saveOrUpdateMsg(conversationMsg, true);
    }

    /**
     * 插入消息到数据库 并更新最会话
     *
     * @param msg
     */
    public void insertMsgAndUpdateConverMsg(LiMMsg msg) {
        // The message is stored before the conversation is updated from it.
        LiMMsgDbManager.getInstance().insertMsg(msg);
        LiMConversationDbManager.getInstance().saveOrUpdateTopMsg(msg, 1);
    }

    /**
     * 更新最近会话
     *
     * @param msg
     */
    public void updateConverMsgByLimMsg(LiMMsg msg) {
        // Messages without a channel id are ignored; no conversation row is touched.
        if (msg == null || TextUtils.isEmpty(msg.channel_id)) return;
        LiMConversationDbManager.getInstance().saveOrUpdateTopMsg(msg, false);
    }

    /**
     * 查询最近会话的@类型
     *
     * @param channelId
     * @param channelType
     * @return
     */
    public List<LiMMention> queryChatMention(String channelId, byte channelType) {

        LiMConversationMsg conversationMsg = LiMConversationDbManager.getInstance().queryLastLiMConversationMsg(channelId, channelType);

        List<LiMMention> mentions = new ArrayList<>();
        // Returns an empty list, never null, when there is no conversation or no reminders.
        if (conversationMsg != null && !TextUtils.isEmpty(conversationMsg.reminders)) {
            String mentionStr = conversationMsg.reminders;
            try {
                final JSONArray array = new JSONArray(mentionStr);
                if (array.length() > 0) {
                    final int len = array.length();
                    for (int i = 0; i < len; i++) {
                        LiMMention mention = new LiMMention();
                        // getJSONObject throws for a non-object element; the catch then returns
                        // the entries read before it. optString yields "" for a missing text.
                        mention.type = array.getJSONObject(i).optInt("type");
                        mention.text = array.getJSONObject(i).optString("text");
                        mention.data = array.getJSONObject(i).opt("data");
                        mentions.add(mention);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mentions;
    }

    /**
     * 存储同步的消息
     *
     * @param msgSyncList
     */
    public synchronized void saveSyncMsg(List<LiMSyncMsg> msgSyncList) {
        // Work runs on a new thread, so this returns before anything is saved; synchronized covers
        // only starting the thread. Each liMMsg in the caller's list is replaced by its parsed
        // form before the batch is saved.
        new Thread(() -> {
            if (msgSyncList == null || msgSyncList.size() == 0) return;
            int len = msgSyncList.size();
            for (int i = 0; i < len; i++) {
                msgSyncList.get(i).liMMsg = MessageHandle.getInstance().parsingMsg(msgSyncList.get(i).liMMsg);
            }
            MessageHandle.getInstance().saveSyncMsg(msgSyncList);
        }).start();
    }

    /**
     * 获取未读消息统计
     *
     * @return
     */
    public int getUnreadMsgCount() {
        // Sums unread_count over conversations whose channel has mute == 0; muted ones add
        // nothing. Returns 0 when the DB helper or its database is not available.
        int count = 0;
        LiMDbHelper liMDbHelper = DranoNorImApplication.getInstance().getDbHelper();
        if (liMDbHelper == null || DranoNorImApplication.getInstance().getDbHelper().getmDb() == null)
            return count;
        List<LiMUIConversationMsg> list = LiMConversationDbManager.getInstance().queryAll();
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).liMChannel.mute == 0) {
                    count += list.get(i).unread_count;
                }
            }
        }
        return count;
    }
}
