/*
 * Reads and writes the chat message table through LiMDbHelper.currentDb(), and returns 0, false,
 * null or an empty list whenever that handle is null. insertMsg returns the row's client_seq,
 * which later updates, deletes and history queries use as the key; deletes then ask
 * LiMConversationDbManager to recompute the conversation's last message. Listing methods share one
 * private query that fetches newest-first, reverses the rows and parses each content into a model.
 * A per-user in-memory maximum of seen message_seq is combined with the stored maximum so sync can
 * move past messages that were never stored.
 */
package com.dranonor.im.limaoimlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.manager.LiMChannelManager;
import com.dranonor.im.limaoimlib.message.LiMMessageUtils;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息表操作。client_seq 是本地主键（insertMsg 的返回值）
 */
public class LiMMsgDbManager {
    /**
     * Selection for one conversation; callers must pass channel_id and then channel_type as a
     * decimal string as the first two arguments.
     */
    private static final String CHANNEL = "channel_id=? AND channel_type=?";
    //同步/接收到的最大message_seq（包括未入库的消息），避免同步一直停在未入库的消息上
    private int seenMaxSeq;
    /**
     * Uid that seenMaxSeq belongs to; seenSeq() compares it with the logged-in uid and zeroes the
     * mark when they differ, so one account's sequence is not reported for another.
     */
    private String seenUid;

    private LiMMsgDbManager() {
    }

    /**
     * Holder idiom: the single instance is created on the first getInstance() call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class LiMMsgDbManagerBinder {
        static final LiMMsgDbManager manager = new LiMMsgDbManager();
    }

    public static LiMMsgDbManager getInstance() {
        return LiMMsgDbManagerBinder.manager;
    }

    /**
     * Copies every field except client_seq, which the table assigns, and stamps updated_at with
     * the current time. SQLiteDatabase.insert returns -1 on failure, and Math.max turns that into
     * 0, so 0 means "not stored" both for a failed insert and for a missing database; callers keep
     * the result as the message's client_seq.
     */
    public long insertMsg(LiMMsg msg) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || msg == null) return 0;
        ContentValues cv = new ContentValues();
        cv.put("message_id", msg.message_id);
        cv.put("client_msg_no", msg.client_msg_no);
        cv.put("channel_id", msg.channel_id);
        cv.put("channel_type", msg.channel_type);
        cv.put("message_seq", msg.message_seq);
        cv.put("from_uid", msg.from_uid);
        cv.put("type", msg.type);
        cv.put("content", msg.content);
        cv.put("status", msg.status);
        cv.put("extra", LiMDbHelper.toJson(msg.extraMap));
        cv.put("timestamp", msg.timestamp);
        cv.put("created_at", msg.created_at);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        return Math.max(db.insert(DBTables.chat_msg_tab, null, cv), 0);
    }

    /**
     * 发送回执：status=reasonCode，并写入服务端的 message_id / message_seq
     */
    public int updateMsgSendStatus(int clientSeq, long messageSeq, String messageID, byte reasonCode) {
        // The receipt is matched by the local client_seq echoed back in SENDACK; the returned row
        // count is 0 when no row has that key or there is no database.
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return 0;
        ContentValues cv = new ContentValues();
        cv.put("status", reasonCode);
        cv.put("message_id", messageID);
        cv.put("message_seq", messageSeq);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        return db.update(DBTables.chat_msg_tab, cv, "client_seq=?", new String[]{String.valueOf(clientSeq)});
    }

    /**
     * 分页（page从1开始，按最新在前分页），每页按时间正序返回
     */
    public List<LiMMsg> queryMsgs(int page, int pageSize, String channelId, byte channelType) {
        // A zero or negative page size cannot form a useful LIMIT, so it yields an empty list.
        if (pageSize <= 0) return new ArrayList<>();
        // The offset is (page-1)*pageSize, and pages below 1 count as page 1: page 3 with pageSize
        // 20 gives "40,20", rows 41 to 60 counted from the newest, which query() then returns
        // oldest first.
        return query(CHANNEL, new String[]{channelId, String.valueOf(channelType)}, Math.max(page - 1, 0) * pageSize + "," + pageSize);
    }

    /**
     * client_seq 小于 oldestSeq（为0时不限）的最新 limit 条，按正序返回；limit<0 不限条数
     */
    public List<LiMMsg> getHistoryMsgs(String channelId, byte channelType, long oldestSeq, int limit) {
        // limit 0 asks for no rows; a negative limit becomes a null limit string, which leaves the
        // SQL unlimited.
        if (limit == 0 || TextUtils.isEmpty(channelId)) return new ArrayList<>();
        String limitStr = limit < 0 ? null : String.valueOf(limit);
        // A positive oldestSeq pages backwards: with oldestSeq 500 and limit 20 this returns the
        // 20 highest client_seq values below 500 in the channel, in ascending order.
        if (oldestSeq > 0) {
            return query(CHANNEL + " AND client_seq<?", new String[]{channelId, String.valueOf(channelType), String.valueOf(oldestSeq)}, limitStr);
        }
        return query(CHANNEL, new String[]{channelId, String.valueOf(channelType)}, limitStr);
    }

    /**
     * Removes only the row and does not refresh the conversation; deleteMsg(LiMMsg, boolean) calls
     * this and then does the refresh itself.
     */
    public void deleteMsg(long clientSeq) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db != null) db.delete(DBTables.chat_msg_tab, "client_seq=?", new String[]{String.valueOf(clientSeq)});
    }

    /**
     * 按服务端 message_id 删除（撤回通知），并刷新所在会话的最后一条消息
     */
    public void deleteMsg(String messageId) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(messageId)) return;
        String[] args = {messageId};
        List<LiMMsg> list = new ArrayList<>();
        // Rows are read before the delete because their channel ids are needed for the refresh
        // afterwards.
        try (Cursor cursor = db.query(DBTables.chat_msg_tab, null, "message_id=?", args, null, null, null)) {
            while (cursor.moveToNext()) list.add(read(cursor));
        }
        db.delete(DBTables.chat_msg_tab, "message_id=?", args);
        // One refresh per deleted row, always with the delete event flag set.
        for (LiMMsg msg : list) {
            LiMConversationDbManager.getInstance().refreshLastMsg(msg.channel_id, msg.channel_type, true);
        }
    }

    /**
     * 按 client_msg_no（没有时按 client_seq）删除，并刷新会话的最后一条消息
     */
    public void deleteMsg(LiMMsg msg, boolean isSendDeleteMsgEvent) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || msg == null) return;
        // A non-empty client_msg_no deletes every row carrying it; otherwise only the row with the
        // local key is deleted.
        if (!TextUtils.isEmpty(msg.client_msg_no)) {
            db.delete(DBTables.chat_msg_tab, "client_msg_no=?", new String[]{msg.client_msg_no});
        } else {
            deleteMsg(msg.client_seq);
        }
        LiMConversationDbManager.getInstance().refreshLastMsg(msg.channel_id, msg.channel_type, isSendDeleteMsgEvent);
    }

    public void deleteMsgByChannel(String channelId, byte channelType) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return;
        db.delete(DBTables.chat_msg_tab, CHANNEL, new String[]{channelId, String.valueOf(channelType)});
        // Refreshed after the delete so the conversation's last message reflects the now-empty
        // channel.
        LiMConversationDbManager.getInstance().refreshLastMsg(channelId, channelType, true);
    }

    /**
     * Takes the larger of the stored maximum and the seen mark, so a seq that was received or
     * synced but not stored still advances: stored 120 and seen 135 give 135. Both this and
     * setSeenMessageSeq hold the instance lock, so the uid check and the mark change together.
     */
    public synchronized int getMaxMessageSeq() {
        return Math.max((int) max("message_seq"), seenSeq());
    }

    /**
     * Returns 0 when there is no database.
     */
    public long getMaxClientSeq() {
        return max("client_seq");
    }

    /**
     * 记下已同步/接收的message_seq（消息本身可能没有入库）
     */
    public synchronized void setSeenMessageSeq(int messageSeq) {
        // seenSeq() runs first so that a uid change discards the previous user's mark before the
        // new value is merged.
        seenSeq();
        // The mark only rises; an older seq arriving late leaves it unchanged.
        seenMaxSeq = Math.max(seenMaxSeq, messageSeq);
    }

    /**
     * 把 json 合并进消息的 extra
     */
    public void updateMsgExtra(long clientSeq, String json) {
        // Read-modify-write of the stored extra: keys in json replace stored keys of the same
        // name, and other stored keys stay. For example, stored {"a":1,"b":2} merged with {"b":3}
        // becomes {"a":1,"b":3}. Nothing is written when no row has that client_seq.
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(json)) return;
        String[] args = {String.valueOf(clientSeq)};
        HashMap<String, Object> extra;
        try (Cursor cursor = db.query(DBTables.chat_msg_tab, new String[]{"extra"}, "client_seq=?", args, null, null, null)) {
            // Returning inside try-with-resources still closes the cursor.
            if (!cursor.moveToFirst()) return;
            extra = LiMDbHelper.fromJson(cursor.getString(0));
        }
        extra.putAll(LiMDbHelper.fromJson(json));
        ContentValues cv = new ContentValues();
        cv.put("extra", LiMDbHelper.toJson(extra));
        db.update(DBTables.chat_msg_tab, cv, "client_seq=?", args);
    }

    /**
     * 重发或上传附件后：更新已存消息的内容
     */
    public void updateMsgContent(long clientSeq, String content, HashMap extraMap) {
        // content is always overwritten, even with null, while a null extraMap leaves the stored
        // extra as it is.
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return;
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        if (extraMap != null) cv.put("extra", LiMDbHelper.toJson(extraMap));
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        db.update(DBTables.chat_msg_tab, cv, "client_seq=?", new String[]{String.valueOf(clientSeq)});
    }

    /**
     * 是否已存在（同 message_id 或同 client_msg_no）
     */
    public boolean isExist(String messageId, String clientMsgNo) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return false;
        // saveMsg uses this as its duplicate check; one row is enough. Null ids become empty
        // strings because Android's query binding rejects null selection arguments.
        try (Cursor cursor = db.query(DBTables.chat_msg_tab, new String[]{"client_seq"}, "message_id=? OR client_msg_no=?",
                new String[]{messageId == null ? "" : messageId, clientMsgNo == null ? "" : clientMsgNo}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    /**
     * 频道最新一条消息（不解析内容），没有时为null
     */
    public LiMMsg getLastMsg(String channelId, byte channelType) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return null;
        // "Last" means the highest client_seq, which is insertion order rather than timestamp or
        // message_seq; the row comes back without a parsed content model.
        try (Cursor cursor = db.query(DBTables.chat_msg_tab, null, CHANNEL, new String[]{channelId, String.valueOf(channelType)}, null, null, "client_seq DESC", "1")) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * 发送中(0)的消息全部置为失败(2)
     */
    public void updateSendingMsgFail() {
        // Affects every channel at once; MessageHandle.updateLastSendingMsgFail pairs it with the
        // matching conversation update.
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return;
        ContentValues cv = new ContentValues();
        cv.put("status", 2);
        db.update(DBTables.chat_msg_tab, cv, "status=?", new String[]{"0"});
    }

    /**
     * Only called from the two synchronized methods. A null uid, or a uid different from seenUid,
     * resets the mark to 0 before it is returned.
     */
    private int seenSeq() {
        String uid = DranoNorImApplication.getInstance().getUid();
        if (uid == null || !uid.equals(seenUid)) {
            seenUid = uid;
            seenMaxSeq = 0;
        }
        return seenMaxSeq;
    }

    private long max(String column) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return 0;
        // column comes only from the two literal names in this class. MAX yields a single row, so
        // moveToFirst succeeds even on an empty table.
        try (Cursor cursor = db.rawQuery("SELECT MAX(" + column + ") FROM " + DBTables.chat_msg_tab, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    //查询最新的若干条，按正序返回，并解析内容和发送者资料
    private List<LiMMsg> query(String where, String[] args, String limit) {
        List<LiMMsg> list = new ArrayList<>();
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return list;
        // Newest first so that LIMIT keeps the latest rows; the reverse below turns them into
        // oldest-to-newest order.
        try (Cursor cursor = db.query(DBTables.chat_msg_tab, null, where, args, null, null, "client_seq DESC", limit)) {
            while (cursor.moveToNext()) list.add(read(cursor));
        }
        Collections.reverse(list);
        LiMMessageUtils utils = DranoNorIm.getInstance().getMessageUtils();
        for (LiMMsg msg : list) {
            if (utils != null && !TextUtils.isEmpty(msg.content)) {
                try {
                    // Content that fails to parse as JSON or in the converter leaves the model
                    // null instead of dropping the message.
                    msg.baseContentMsgModel = utils.getMsgContentModel(msg.type, new JSONObject(msg.content), msg.extraMap);
                } catch (Exception e) {
                    msg.baseContentMsgModel = null;
                }
            }
            // Runs for every row, including rows whose content is empty.
            LiMChannelManager.getInstance().checkChannelInfo(msg);
        }
        return list;
    }

    /**
     * Maps one row by column name; channel_type, message_seq, type and status are narrowed from
     * the helper's long, and extra is decoded back into a map.
     */
    private LiMMsg read(Cursor cursor) {
        LiMMsg msg = new LiMMsg();
        msg.client_seq = LiMDbHelper.num(cursor, "client_seq");
        msg.message_id = LiMDbHelper.str(cursor, "message_id");
        msg.client_msg_no = LiMDbHelper.str(cursor, "client_msg_no");
        msg.channel_id = LiMDbHelper.str(cursor, "channel_id");
        msg.channel_type = (byte) LiMDbHelper.num(cursor, "channel_type");
        msg.message_seq = (int) LiMDbHelper.num(cursor, "message_seq");
        msg.from_uid = LiMDbHelper.str(cursor, "from_uid");
        msg.type = (int) LiMDbHelper.num(cursor, "type");
        msg.content = LiMDbHelper.str(cursor, "content");
        msg.status = (int) LiMDbHelper.num(cursor, "status");
        msg.extraMap = LiMDbHelper.fromJson(LiMDbHelper.str(cursor, "extra"));
        msg.timestamp = LiMDbHelper.num(cursor, "timestamp");
        msg.created_at = LiMDbHelper.num(cursor, "created_at");
        msg.updated_at = LiMDbHelper.num(cursor, "updated_at");
        return msg;
    }
}
