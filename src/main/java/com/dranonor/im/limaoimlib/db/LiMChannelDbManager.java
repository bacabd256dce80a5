/*
 * Reads and writes the channel table of the current user's database. Every write uses an
 * update-then-insert keyed on (channel_id, channel_type). notifyRefresh then re-reads the stored
 * row and hands it to LiMEventManager on the main thread, so listeners see the merged row rather
 * than the caller's partial object. When no database is open, writes do nothing and reads return
 * null or an empty list.
 */
package com.dranonor.im.limaoimlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.manager.LiMEventManager;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 频道表操作；每次修改后通知 LiMEventManager.setRefreshChannel
 */
public class LiMChannelDbManager {
    /**
     * Shared key filter. Its arguments must be passed in this order: channel_id, then channel_type
     * as a string.
     */
    private static final String WHERE = "channel_id=? AND channel_type=?";
    //可单独更新的列
    private static final List<String> COLUMNS = Arrays.asList("channel_name", "channel_remark", "avatar", "show_nick", "save", "stick", "mute", "extra");

    private LiMChannelDbManager() {
    }

    private static class LiMChannelDbManagerBinder {
        static final LiMChannelDbManager manager = new LiMChannelDbManager();
    }

    public static LiMChannelDbManager getInstance() {
        return LiMChannelDbManagerBinder.manager;
    }

    public LiMChannel getChannle(String channelId, byte channelType) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return null;
        // The unique key allows at most one row, so only the first row is read. try-with-resources
        // closes the cursor.
        try (Cursor cursor = db.query(DBTables.channel_tab, null, WHERE, new String[]{channelId, String.valueOf(channelType)}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * 按(channel_id, channel_type)插入或更新；本地设置 show_nick、save 保持不变
     */
    public void insertOrUpdateChannel(LiMChannel channel) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || channel == null || TextUtils.isEmpty(channel.channel_id)) return;
        ContentValues cv = new ContentValues();
        cv.put("channel_name", channel.channel_name);
        cv.put("channel_remark", channel.channel_remark);
        cv.put("avatar", channel.avatar);
        cv.put("stick", channel.stick);
        cv.put("mute", channel.mute);
        if (channel.extraMap != null) cv.put("extra", LiMDbHelper.toJson(channel.extraMap));
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        String[] args = {channel.channel_id, String.valueOf(channel.channel_type)};
        // Update first, so an existing row keeps its id, created_at, show_nick and save. Only when
        // no row matched (0 rows) are the key columns, the local flags and created_at added for an
        // insert.
        if (db.update(DBTables.channel_tab, cv, WHERE, args) == 0) {
            cv.put("channel_id", channel.channel_id);
            cv.put("channel_type", channel.channel_type);
            cv.put("show_nick", channel.show_nick);
            cv.put("save", channel.save);
            cv.put("created_at", LiMDateUtils.getInstance().getCurrentMills());
            // CONFLICT_IGNORE: if another writer inserts the same key between the update and this
            // insert, the unique constraint drops this row instead of throwing.
            db.insertWithOnConflict(DBTables.channel_tab, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        }
        // Fires on every call, even when the stored values did not change.
        notifyRefresh(channel.channel_id, channel.channel_type);
    }

    /**
     * 更新已有频道的非空字段
     */
    public void updateChannel(LiMChannel channel) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || channel == null || TextUtils.isEmpty(channel.channel_id)) return;
        ContentValues cv = new ContentValues();
        // Null strings leave those columns as they are. stick and mute are written on every call,
        // so an object with only channel_name set still overwrites both with its own values.
        if (channel.channel_name != null) cv.put("channel_name", channel.channel_name);
        if (channel.channel_remark != null) cv.put("channel_remark", channel.channel_remark);
        if (channel.avatar != null) cv.put("avatar", channel.avatar);
        if (channel.extraMap != null) cv.put("extra", LiMDbHelper.toJson(channel.extraMap));
        cv.put("stick", channel.stick);
        cv.put("mute", channel.mute);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        // Unlike insertOrUpdateChannel, this creates no row, and listeners hear of it only when a
        // row matched.
        if (db.update(DBTables.channel_tab, cv, WHERE, new String[]{channel.channel_id, String.valueOf(channel.channel_type)}) > 0) {
            notifyRefresh(channel.channel_id, channel.channel_type);
        }
    }

    /**
     * 更新单个列；频道还不存在时新建一行
     */
    public void updateChannel(String channelId, byte channelType, String column, String value) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        // An empty id or a column outside COLUMNS is a silent no-op with no notification.
        if (db == null || TextUtils.isEmpty(channelId) || !COLUMNS.contains(column)) return;
        ContentValues cv = new ContentValues();
        // The value is stored as text. For the INTEGER columns (show_nick, save, stick, mute),
        // SQLite's integer affinity stores numeric text such as "1" as the number 1.
        cv.put(column, value);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        if (db.update(DBTables.channel_tab, cv, WHERE, new String[]{channelId, String.valueOf(channelType)}) == 0) {
            cv.put("channel_id", channelId);
            cv.put("channel_type", channelType);
            cv.put("created_at", LiMDateUtils.getInstance().getCurrentMills());
            // A row created here holds only this column plus the keys and timestamps; every other
            // flag takes its table default of 0.
            db.insertWithOnConflict(DBTables.channel_tab, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        }
        notifyRefresh(channelId, channelType);
    }

    public List<LiMChannel> querySavedChannel() {
        List<LiMChannel> list = new ArrayList<>();
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null) return list;
        // The text "1" matches stored integer 1 through column affinity. Ordering by id returns
        // channels in insertion order.
        try (Cursor cursor = db.query(DBTables.channel_tab, null, "save=?", new String[]{"1"}, null, null, "id")) {
            while (cursor.moveToNext()) list.add(read(cursor));
        }
        return list;
    }

    private void notifyRefresh(String channelId, byte channelType) {
        // Re-reading costs one query but reports the complete stored row, including unchanged
        // local flags, instead of the caller's input.
        LiMChannel stored = getChannle(channelId, channelType);
        if (stored != null) {
            DranoNorImApplication.getInstance().runOnMain(() -> LiMEventManager.getInstance().setRefreshChannel(stored));
        }
    }

    private LiMChannel read(Cursor cursor) {
        LiMChannel channel = new LiMChannel();
        channel.id = LiMDbHelper.num(cursor, "id");
        channel.channel_id = LiMDbHelper.str(cursor, "channel_id");
        channel.channel_type = (byte) LiMDbHelper.num(cursor, "channel_type");
        channel.channel_name = LiMDbHelper.str(cursor, "channel_name");
        channel.channel_remark = LiMDbHelper.str(cursor, "channel_remark");
        channel.avatar = LiMDbHelper.str(cursor, "avatar");
        channel.show_nick = (int) LiMDbHelper.num(cursor, "show_nick");
        channel.save = (int) LiMDbHelper.num(cursor, "save");
        channel.stick = (int) LiMDbHelper.num(cursor, "stick");
        channel.mute = (int) LiMDbHelper.num(cursor, "mute");
        // Missing or malformed extra JSON becomes an empty map, never null.
        channel.extraMap = LiMDbHelper.fromJson(LiMDbHelper.str(cursor, "extra"));
        channel.created_at = LiMDbHelper.num(cursor, "created_at");
        channel.updated_at = LiMDbHelper.num(cursor, "updated_at");
        return channel;
    }
}
