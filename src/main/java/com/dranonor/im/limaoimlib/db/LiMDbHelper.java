/*
 * Opens the SQLite file for one user and creates the four IM tables the first time the file is
 * created. The managers never keep a helper; they call currentDb, which asks DranoNorImApplication
 * for the current uid's helper on every call. The class also holds the cursor readers and the
 * Map/JSON conversion used for every extra column.
 */
package com.dranonor.im.limaoimlib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranonor.im.limaoimlib.DranoNorImApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户的IM数据库（每个uid一个文件），建立 DBTables 中的4张表
 */
public class LiMDbHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising VERSION would leave existing files on their old tables.
     * onCreate runs only for a new file.
     */
    private static final int VERSION = 1;
    public final String uid;
    private SQLiteDatabase mDb;

    public LiMDbHelper(Context context, String uid) {
        // Characters other than letters, digits, _ and - become _, e.g. uid "a.b@c" gives
        // "lim_a_b_c.db".
        super(context, "lim_" + uid.replaceAll("[^A-Za-z0-9_-]", "_") + ".db", null, VERSION);
        this.uid = uid;
        // Opened in the constructor, so getmDb has a database right away and open errors surface
        // inside getDbHelper.
        mDb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // client_seq AUTOINCREMENT is the local message key; the indexes below serve lookups by
        // message_id, client_msg_no and channel.
        db.execSQL("CREATE TABLE " + DBTables.chat_msg_tab + " (client_seq INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " message_id TEXT, client_msg_no TEXT, channel_id TEXT, channel_type INTEGER, message_seq INTEGER,"
                + " from_uid TEXT, type INTEGER, content TEXT, status INTEGER DEFAULT 0, extra TEXT,"
                + " timestamp INTEGER, created_at INTEGER, updated_at INTEGER)");
        db.execSQL("CREATE INDEX msg_message_id ON " + DBTables.chat_msg_tab + " (message_id)");
        db.execSQL("CREATE INDEX msg_client_msg_no ON " + DBTables.chat_msg_tab + " (client_msg_no)");
        db.execSQL("CREATE INDEX msg_channel ON " + DBTables.chat_msg_tab + " (channel_id, channel_type)");
        // The UNIQUE constraints on this table and the next two ensure one row per key; the
        // managers' update-then-insert and CONFLICT_IGNORE rely on them.
        db.execSQL("CREATE TABLE " + DBTables.chat_msg_conversation_tab + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " channel_id TEXT, channel_type INTEGER, title TEXT, from_uid TEXT, client_seq INTEGER,"
                + " client_msg_no TEXT, last_msg_id TEXT, last_msg_content TEXT, last_msg_timestamp INTEGER,"
                + " unread_count INTEGER DEFAULT 0, reminders TEXT, type INTEGER DEFAULT 0, extra TEXT,"
                + " status INTEGER DEFAULT 1, stick INTEGER DEFAULT 0, mute INTEGER DEFAULT 0, UNIQUE (channel_id, channel_type))");
        db.execSQL("CREATE TABLE " + DBTables.channel_tab + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " channel_id TEXT, channel_type INTEGER, channel_name TEXT, channel_remark TEXT, avatar TEXT,"
                + " show_nick INTEGER DEFAULT 0, save INTEGER DEFAULT 0, stick INTEGER DEFAULT 0, mute INTEGER DEFAULT 0,"
                + " extra TEXT, created_at INTEGER, updated_at INTEGER, UNIQUE (channel_id, channel_type))");
        db.execSQL("CREATE TABLE " + DBTables.channel_members_tab + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " member_uid TEXT, member_name TEXT, member_remark TEXT, member_avatar TEXT, role INTEGER DEFAULT 0,"
                + " is_deleted INTEGER DEFAULT 0, channel_id TEXT, channel_type INTEGER, extra TEXT,"
                + " created_at INTEGER, updated_at INTEGER, UNIQUE (channel_id, channel_type, member_uid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 已关闭时返回null
     */
    public SQLiteDatabase getmDb() {
        return mDb != null && mDb.isOpen() ? mDb : null;
    }

    @Override
    public synchronized void close() {
        // mDb is cleared before closing, so getmDb and currentDb return null afterwards instead of
        // a closed database.
        mDb = null;
        super.close();
    }

    /**
     * 当前用户已打开的数据库；未登录或已关闭时为null
     */
    static SQLiteDatabase currentDb() {
        LiMDbHelper helper = DranoNorImApplication.getInstance().getDbHelper();
        return helper == null ? null : helper.getmDb();
    }

    static String str(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
        // result set.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    static long num(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * extra列：Map -> JSON字符串（null值不写入）
     */
    static String toJson(Map<?, ?> map) {
        if (map == null) return null;
        JSONObject object = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Null keys and null values are dropped, and values JSONObject rejects are skipped
            // silently. For example, {"a":1,"b":null} becomes {"a":1}.
            if (entry.getKey() == null || entry.getValue() == null) continue;
            try {
                object.put(entry.getKey().toString(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
        return object.toString();
    }

    /**
     * extra列：JSON字符串 -> Map；数字为Integer/Long，布尔为Boolean（org.json的类型）
     */
    static HashMap<String, Object> fromJson(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            // Malformed JSON throws here, before any key is read, so the result is an empty map.
            // Nested objects and arrays come back as JSONObject and JSONArray values.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                // JSON null values are dropped, matching toJson, which never writes null values.
                if (value != null && value != JSONObject.NULL) map.put(key, value);
            }
        } catch (JSONException ignored) {
        }
        return map;
    }
}
