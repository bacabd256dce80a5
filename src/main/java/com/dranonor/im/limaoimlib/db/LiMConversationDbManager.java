/*
 * Maintains the recent-conversation table: one row per (channel_id, channel_type) holding a copy
 * of that channel's last message, the unread count, mention reminders and flags. New messages
 * enter through saveOrUpdateTopMsg, which sends no event. refreshLastMsg pulls the newest stored
 * message from LiMMsgDbManager. Column edits, deletes and status changes post
 * setOnRefreshConverMsg. queryAll builds the UI list by joining each row with channel and member
 * data from the other managers, and asks LiMEventManager for channels missing locally. Methods
 * that read the existing row before writing are synchronized on the manager.
 */
package com.dranonor.im.limaoimlib.db;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.entity.LiMConversationMsg;
import com.dranonor.im.limaoimlib.entity.LiMMention;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.manager.LiMEventManager;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近会话表操作；除了保存最后一条消息外，每次修改后通知 LiMEventManager.setOnRefreshConverMsg
 */
public class LiMConversationDbManager {
    private static final String WHERE = "channel_id=? AND channel_type=?";
    //可单独更新的列
    private static final List<String> COLUMNS = Arrays.asList("title", "from_uid", "client_seq", "client_msg_no", "last_msg_id",
            "last_msg_content", "last_msg_timestamp", "unread_count", "reminders", "type", "extra", "status", "stick", "mute");

    private LiMConversationDbManager() {
    }

    private static class LiMConversationDbManagerBinder {
        static final LiMConversationDbManager manager = new LiMConversationDbManager();
    }

    public static LiMConversationDbManager getInstance() {
        return LiMConversationDbManagerBinder.manager;
    }

    /**
     * 全部会话，最近的在前；频道资料不在本地时先用只有id的频道并去获取
     */
    public List<LiMUIConversationMsg> queryAll() {
        List<LiMUIConversationMsg> list = new ArrayList<>();
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return list;
        // Newest last-message timestamp first, with ties broken by the newer row id.
        try (Cursor cursor = db.query(DBTables.chat_msg_conversation_tab, null, null, null, null, null, "last_msg_timestamp DESC, id DESC")) {
            while (cursor.moveToNext()) {
                LiMConversationMsg conv = read(cursor);
                LiMUIConversationMsg ui = new LiMUIConversationMsg();
                ui.unread_count = conv.unread_count;
                ui.status = conv.status;
                ui.mentionList = parseReminders(conv.reminders);
                // read does not map client_msg_no into LiMConversationMsg, so it is taken straight
                // from the cursor here.
                ui.liMMsg = toMsg(conv, LiMDbHelper.str(cursor, "client_msg_no"));
                list.add(ui);
            }
        }
        // This second pass runs after the conversation cursor is closed. Each channel or member
        // lookup is its own query.
        for (LiMUIConversationMsg ui : list) {
            LiMMsg msg = ui.liMMsg;
            ui.liMChannel = LiMChannelDbManager.getInstance().getChannle(msg.channel_id, msg.channel_type);
            // A missing channel gets a placeholder with only id and type so the row can still
            // render. Whenever the callback delivers a channel, insertOrUpdateChannel stores it,
            // which fires setRefreshChannel.
            if (ui.liMChannel == null) {
                ui.liMChannel = new LiMChannel();
                ui.liMChannel.channel_id = msg.channel_id;
                ui.liMChannel.channel_type = msg.channel_type;
                LiMEventManager.getInstance().getChannelInfo(msg.channel_id, msg.channel_type, channel -> LiMChannelDbManager.getInstance().insertOrUpdateChannel(channel));
            }
            //群聊显示发送者名称
            if (msg.channel_type == LiMChannelType.GROUP && !TextUtils.isEmpty(msg.from_uid)) {
                // This lookup ignores is_deleted, so the sender's name still shows after they
                // leave the group. With no member row, liMUserInfo stays unset.
                LiMChannelMember member = LiMChannelMembersDbManager.getInstance().query(msg.channel_id, msg.channel_type, msg.from_uid);
                if (member != null) {
                    msg.liMUserInfo = new LiMUserInfo(member.member_uid, member.member_name);
                    msg.liMUserInfo.remarkName = member.member_remark;
                    msg.liMUserInfo.avatar = member.member_avatar;
                    msg.liMUserInfo.role = member.role;
                }
            }
        }
        return list;
    }

    public LiMConversationMsg queryLastLiMConversationMsg(String channelId, byte channelType) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return null;
        try (Cursor cursor = db.query(DBTables.chat_msg_conversation_tab, null, WHERE, new String[]{channelId, String.valueOf(channelType)}, null, null, null)) {
            // The unique key allows at most one row per channel.
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public void saveOrUpdateTopMsg(LiMMsg msg, boolean isRedDot) {
        saveOrUpdateTopMsg(msg, isRedDot ? 1 : 0);
    }

    /**
     * 用消息更新会话的最后一条消息，未读数加 redDot；会话不存在时新建
     */
    public synchronized void saveOrUpdateTopMsg(LiMMsg msg, int redDot) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || msg == null || TextUtils.isEmpty(msg.channel_id)) return;
        ContentValues cv = lastMsgValues(msg);
        LiMConversationMsg old = queryLastLiMConversationMsg(msg.channel_id, msg.channel_type);
        // Adds to the stored count: old 3 with redDot 1 gives 4, and redDot 0 keeps 3. A new
        // conversation starts from 0, so a first message with redDot 1 stores 1. Synchronization
        // keeps this read-then-write from interleaving with the other synchronized writers here.
        cv.put("unread_count", (old == null ? 0 : old.unread_count) + redDot);
        if (old != null) {
            db.update(DBTables.chat_msg_conversation_tab, cv, WHERE, new String[]{msg.channel_id, String.valueOf(msg.channel_type)});
        } else {
            cv.put("channel_id", msg.channel_id);
            cv.put("channel_type", msg.channel_type);
            // A new row takes the table defaults for stick, mute and reminders.
            db.insert(DBTables.chat_msg_conversation_tab, null, cv);
        }
    }

    public synchronized void saveOrUpdateMsg(LiMConversationMsg conv, boolean isRefresh) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || conv == null || TextUtils.isEmpty(conv.channel_id)) return;
        ContentValues cv = new ContentValues();
        // Every listed column is overwritten, nulls included, so a null title clears the stored
        // one. client_msg_no is not part of this write.
        cv.put("title", conv.title);
        cv.put("from_uid", conv.from_uid);
        cv.put("client_seq", conv.client_seq);
        cv.put("last_msg_id", conv.last_msg_id);
        cv.put("last_msg_content", conv.last_msg_content);
        cv.put("last_msg_timestamp", conv.last_msg_timestamp);
        cv.put("unread_count", conv.unread_count);
        cv.put("reminders", conv.reminders);
        cv.put("type", conv.type);
        // toJson(null) returns null, so a null extraMap clears the stored extra.
        cv.put("extra", LiMDbHelper.toJson(conv.extraMap));
        cv.put("status", conv.status);
        cv.put("stick", conv.stick);
        cv.put("mute", conv.mute);
        if (db.update(DBTables.chat_msg_conversation_tab, cv, WHERE, new String[]{conv.channel_id, String.valueOf(conv.channel_type)}) == 0) {
            cv.put("channel_id", conv.channel_id);
            cv.put("channel_type", conv.channel_type);
            db.insert(DBTables.chat_msg_conversation_tab, null, cv);
        }
        if (isRefresh) notifyRefresh();
    }

    public void deleteConverMsg(String channelId, byte channelType) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return;
        db.delete(DBTables.chat_msg_conversation_tab, WHERE, new String[]{channelId, String.valueOf(channelType)});
        // Notifies even if no row was deleted.
        notifyRefresh();
    }

    public void updateMsgCount(String channelId, byte channelType, int count) {
        // The count is passed as text and stored as an integer through column affinity.
        updateConverMsg(channelId, channelType, "unread_count", String.valueOf(count));
    }

    public void updateConverMsg(String channelId, byte channelType, String column, String value) {
        updateConverMsg(channelId, channelType, Arrays.asList(column), Arrays.asList(value));
    }

    /**
     * 更新会话的若干列（只更新已有会话）
     */
    public void updateConverMsg(String channelId, byte channelType, List<String> columns, List<String> values) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId) || columns == null || values == null) return;
        ContentValues cv = new ContentValues();
        // Pairs names and values by index and stops at the shorter list. For example, columns
        // [unread_count, bogus] with values ["0", "x"] writes only unread_count = 0.
        for (int i = 0; i < columns.size() && i < values.size(); i++) {
            if (COLUMNS.contains(columns.get(i))) cv.put(columns.get(i), values.get(i));
        }
        // With no valid column there is no query and no event. The event fires only when an
        // existing row matched.
        if (cv.size() > 0 && db.update(DBTables.chat_msg_conversation_tab, cv, WHERE, new String[]{channelId, String.valueOf(channelType)}) > 0) {
            notifyRefresh();
        }
    }

    /**
     * 发送回执：最后一条消息是这条时更新会话的发送状态
     */
    public void updateConverMsgStatus(int clientSeq, byte reasonCode) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return;
        ContentValues cv = new ContentValues();
        cv.put("status", reasonCode);
        // Matches rows by client_seq, so only conversations whose last message has this seq change
        // status.
        if (db.update(DBTables.chat_msg_conversation_tab, cv, "client_seq=?", new String[]{String.valueOf(clientSeq)}) > 0) {
            notifyRefresh();
        }
    }

    /**
     * 消息删除后：会话改为显示频道里现在最新的一条（没有消息时内容为空）
     */
    public synchronized void refreshLastMsg(String channelId, byte channelType, boolean isRefresh) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return;
        // LiMMsgDbManager.getLastMsg supplies the channel's newest remaining message, and its
        // values are copied as on a normal save.
        LiMMsg last = LiMMsgDbManager.getInstance().getLastMsg(channelId, channelType);
        ContentValues cv;
        if (last != null) {
            cv = lastMsgValues(last);
        } else {
            // When the channel has no messages, content falls back to "{}" like elsewhere and
            // status to 1, the column default. unread_count, last_msg_timestamp and from_uid are
            // not part of this reset.
            cv = new ContentValues();
            cv.put("last_msg_content", "{}");
            cv.put("last_msg_id", "");
            cv.put("client_seq", 0);
            cv.put("type", 0);
            cv.put("status", 1);
        }
        db.update(DBTables.chat_msg_conversation_tab, cv, WHERE, new String[]{channelId, String.valueOf(channelType)});
        if (isRefresh) notifyRefresh();
    }

    /**
     * 发送中(0)的会话状态全部置为失败(2)
     */
    public void updateSendingMsgFail() {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return;
        ContentValues cv = new ContentValues();
        cv.put("status", 2);
        // The text "0" matches the stored integer status through column affinity.
        if (db.update(DBTables.chat_msg_conversation_tab, cv, "status=?", new String[]{"0"}) > 0) {
            notifyRefresh();
        }
    }

    /**
     * Posted even on the main thread: a caller that also updates its list in place (the messages
     * tab's read/unread toggle) finishes that before the list reloads.
     */
    private void notifyRefresh() {
        // Each call posts its own event, so n changes produce n refreshes.
        new Handler(Looper.getMainLooper()).post(() -> LiMEventManager.getInstance().setOnRefreshConverMsg());
    }

    private ContentValues lastMsgValues(LiMMsg msg) {
        ContentValues cv = new ContentValues();
        cv.put("from_uid", msg.from_uid);
        cv.put("client_seq", msg.client_seq);
        cv.put("client_msg_no", msg.client_msg_no);
        cv.put("last_msg_id", msg.message_id);
        // Empty content is stored as "{}" so readers always get a JSON object string.
        cv.put("last_msg_content", TextUtils.isEmpty(msg.content) ? "{}" : msg.content);
        cv.put("last_msg_timestamp", msg.timestamp);
        cv.put("type", msg.type);
        cv.put("status", msg.status);
        return cv;
    }

    private LiMMsg toMsg(LiMConversationMsg conv, String clientMsgNo) {
        LiMMsg msg = new LiMMsg();
        msg.channel_id = conv.channel_id;
        msg.channel_type = conv.channel_type;
        msg.from_uid = conv.from_uid;
        msg.client_seq = conv.client_seq;
        msg.client_msg_no = clientMsgNo;
        msg.message_id = conv.last_msg_id;
        msg.content = TextUtils.isEmpty(conv.last_msg_content) ? "{}" : conv.last_msg_content;
        msg.timestamp = conv.last_msg_timestamp;
        msg.type = conv.type;
        msg.status = conv.status;
        return msg;
    }

    private List<LiMMention> parseReminders(String reminders) {
        List<LiMMention> list = new ArrayList<>();
        // Malformed JSON yields an empty list. Non-object elements are skipped, and missing fields
        // take the opt defaults (type 0, empty text, null data).
        if (TextUtils.isEmpty(reminders)) return list;
        try {
            JSONArray array = new JSONArray(reminders);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(new LiMMention(object.optInt("type"), object.optString("text"), object.opt("data")));
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    private LiMConversationMsg read(Cursor cursor) {
        LiMConversationMsg conv = new LiMConversationMsg();
        conv.id = LiMDbHelper.num(cursor, "id");
        conv.channel_id = LiMDbHelper.str(cursor, "channel_id");
        conv.channel_type = (byte) LiMDbHelper.num(cursor, "channel_type");
        conv.title = LiMDbHelper.str(cursor, "title");
        conv.from_uid = LiMDbHelper.str(cursor, "from_uid");
        conv.client_seq = LiMDbHelper.num(cursor, "client_seq");
        conv.last_msg_id = LiMDbHelper.str(cursor, "last_msg_id");
        conv.last_msg_content = LiMDbHelper.str(cursor, "last_msg_content");
        conv.last_msg_timestamp = LiMDbHelper.num(cursor, "last_msg_timestamp");
        conv.unread_count = (int) LiMDbHelper.num(cursor, "unread_count");
        conv.reminders = LiMDbHelper.str(cursor, "reminders");
        conv.type = (int) LiMDbHelper.num(cursor, "type");
        conv.extraMap = LiMDbHelper.fromJson(LiMDbHelper.str(cursor, "extra"));
        conv.status = (int) LiMDbHelper.num(cursor, "status");
        conv.stick = (int) LiMDbHelper.num(cursor, "stick");
        conv.mute = (int) LiMDbHelper.num(cursor, "mute");
        return conv;
    }
}
