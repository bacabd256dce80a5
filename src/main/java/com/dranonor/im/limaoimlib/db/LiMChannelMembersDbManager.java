/*
 * Stores channel members of the current user's database, keyed by (channel_id, channel_type,
 * member_uid). The private save does the shared update-then-insert and leaves null strings
 * untouched. The public writers wrap it and re-query the stored row, so listeners get merged data.
 * Removal is a soft delete through is_deleted, which queryMembers filters out but query and the
 * updaters do not. Every LiMEventManager callback is delivered through runOnMain.
 */
package com.dranonor.im.limaoimlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dranonor.im.limaoimlib.DranoNorImApplication;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.manager.LiMEventManager;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 频道成员表操作；新增、删除、变更分别通知 LiMEventManager 的对应监听
 */
public class LiMChannelMembersDbManager {
    /**
     * Key filter. Its arguments go in this order: channel id, channel type as a string, member
     * uid.
     */
    private static final String WHERE = "channel_id=? AND channel_type=? AND member_uid=?";

    private LiMChannelMembersDbManager() {
    }

    private static class LiMChannelMembersDbManagerBinder {
        static final LiMChannelMembersDbManager manager = new LiMChannelMembersDbManager();
    }

    public static LiMChannelMembersDbManager getInstance() {
        return LiMChannelMembersDbManagerBinder.manager;
    }

    /**
     * 批量保存：新成员通知 setOnAddChannelMember，资料有变化的通知 setRefreshChannelMember
     */
    public void insertChannelMember(List<LiMChannelMember> list) {
        if (list == null || list.isEmpty()) return;
        List<LiMChannelMember> added = new ArrayList<>();
        List<LiMChannelMember> changed = new ArrayList<>();
        for (LiMChannelMember member : list) {
            // The snapshot taken before saving lets the loop tell new members from changed ones.
            // With no prior row the member is added. If name, remark, avatar, role or is_deleted
            // differ, it is changed; otherwise no event is sent. For example, a member re-sent
            // unchanged is silent, and one with a new avatar goes to changed.
            LiMChannelMember old = query(member.channel_id, member.channel_type, member.member_uid);
            // Entries without channel_id or member_uid, or with no database open, are skipped and
            // never reported.
            if (!save(member)) continue;
            LiMChannelMember stored = query(member.channel_id, member.channel_type, member.member_uid);
            if (old == null) added.add(stored);
            else if (!sameInfo(old, stored)) changed.add(stored);
        }
        // One posted task delivers the whole batch: the added members as a single callback, then
        // one callback per changed member. If both lists are empty, the task calls nothing.
        DranoNorImApplication.getInstance().runOnMain(() -> {
            if (!added.isEmpty()) LiMEventManager.getInstance().setOnAddChannelMember(added);
            for (LiMChannelMember member : changed) LiMEventManager.getInstance().setRefreshChannelMember(member);
        });
    }

    public LiMChannelMember query(String channelId, byte channelType, String uid) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(uid)) return null;
        try (Cursor cursor = db.query(DBTables.channel_members_tab, null, WHERE, new String[]{channelId, String.valueOf(channelType), uid}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * 频道内未删除的成员，按加入顺序
     */
    public List<LiMChannelMember> queryMembers(String channelId, byte channelType) {
        List<LiMChannelMember> list = new ArrayList<>();
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId)) return list;
        // is_deleted=0 hides removed members. Ordering by id keeps first-insertion order, and a
        // re-added member keeps its old place because the upsert reuses its row.
        try (Cursor cursor = db.query(DBTables.channel_members_tab, null, "channel_id=? AND channel_type=? AND is_deleted=0",
                new String[]{channelId, String.valueOf(channelType)}, null, null, "id")) {
            while (cursor.moveToNext()) list.add(read(cursor));
        }
        return list;
    }

    public void saveOrUpdateChannelMember(LiMChannelMember member) {
        // Invalid input makes save return false, so there is no query and no event. Valid input
        // notifies even when nothing changed.
        if (save(member)) notifyRefresh(query(member.channel_id, member.channel_type, member.member_uid));
    }

    /**
     * 只更新已存在的成员
     */
    public void upateChannelMember(LiMChannelMember member) {
        // query does not filter is_deleted, so a soft-deleted member still counts as existing and
        // gets the full save, including its is_deleted value.
        if (member == null || query(member.channel_id, member.channel_type, member.member_uid) == null) return;
        saveOrUpdateChannelMember(member);
    }

    /**
     * 标记为已删除并通知 setOnRemoveChannelMember
     */
    public void deleteMembers(List<LiMChannelMember> list) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || list == null || list.isEmpty()) return;
        for (LiMChannelMember member : list) {
            // Entries missing a key are skipped here, but the whole list, including them, is still
            // passed to setOnRemoveChannelMember. Listeners are notified whether or not any row
            // matched.
            if (TextUtils.isEmpty(member.channel_id) || TextUtils.isEmpty(member.member_uid)) continue;
            ContentValues cv = new ContentValues();
            cv.put("is_deleted", 1);
            cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
            db.update(DBTables.channel_members_tab, cv, WHERE, new String[]{member.channel_id, String.valueOf(member.channel_type), member.member_uid});
        }
        DranoNorImApplication.getInstance().runOnMain(() -> LiMEventManager.getInstance().setOnRemoveChannelMember(list));
    }

    public void updateRemark(String channelId, byte channelType, String uid, String remark) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(uid)) return;
        ContentValues cv = new ContentValues();
        cv.put("member_remark", remark);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        // Listeners hear of the change only when a member row existed.
        if (db.update(DBTables.channel_members_tab, cv, WHERE, new String[]{channelId, String.valueOf(channelType), uid}) > 0) {
            notifyRefresh(query(channelId, channelType, uid));
        }
    }

    /**
     * 用户换头像：更新他在所有频道里的成员头像
     */
    public void updateAvatar(String uid, String avatar) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || TextUtils.isEmpty(uid)) return;
        ContentValues cv = new ContentValues();
        cv.put("member_avatar", avatar);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        // Updates every row of this uid across all channels, deleted ones included, then sends one
        // refresh per row.
        db.update(DBTables.channel_members_tab, cv, "member_uid=?", new String[]{uid});
        try (Cursor cursor = db.query(DBTables.channel_members_tab, null, "member_uid=?", new String[]{uid}, null, null, null)) {
            while (cursor.moveToNext()) notifyRefresh(read(cursor));
        }
    }

    //插入或更新一个成员（空字段不覆盖已有值）
    private boolean save(LiMChannelMember member) {
        SQLiteDatabase db = LiMDbHelper.currentDb();
        if (db == null || member == null || TextUtils.isEmpty(member.channel_id) || TextUtils.isEmpty(member.member_uid)) return false;
        ContentValues cv = new ContentValues();
        if (member.member_name != null) cv.put("member_name", member.member_name);
        if (member.member_remark != null) cv.put("member_remark", member.member_remark);
        if (member.member_avatar != null) cv.put("member_avatar", member.member_avatar);
        if (member.extraMap != null) cv.put("extra", LiMDbHelper.toJson(member.extraMap));
        // role and is_deleted are written on every save, so saving a member whose is_deleted is 0
        // revives a soft-deleted row.
        cv.put("role", member.role);
        cv.put("is_deleted", member.is_deleted);
        cv.put("updated_at", LiMDateUtils.getInstance().getCurrentMills());
        if (db.update(DBTables.channel_members_tab, cv, WHERE, new String[]{member.channel_id, String.valueOf(member.channel_type), member.member_uid}) == 0) {
            cv.put("channel_id", member.channel_id);
            cv.put("channel_type", member.channel_type);
            cv.put("member_uid", member.member_uid);
            cv.put("created_at", LiMDateUtils.getInstance().getCurrentMills());
            // CONFLICT_IGNORE covers a concurrent insert of the same key. The method still returns
            // true in that case, so callers re-query and report whatever row is stored.
            db.insertWithOnConflict(DBTables.channel_members_tab, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        }
        return true;
    }

    /**
     * extra and the timestamps are left out, so a save that only refreshes updated_at is not
     * treated as a change.
     */
    private boolean sameInfo(LiMChannelMember a, LiMChannelMember b) {
        return Objects.equals(a.member_name, b.member_name) && Objects.equals(a.member_remark, b.member_remark)
                && Objects.equals(a.member_avatar, b.member_avatar) && a.role == b.role && a.is_deleted == b.is_deleted;
    }

    private void notifyRefresh(LiMChannelMember member) {
        if (member != null) {
            DranoNorImApplication.getInstance().runOnMain(() -> LiMEventManager.getInstance().setRefreshChannelMember(member));
        }
    }

    private LiMChannelMember read(Cursor cursor) {
        LiMChannelMember member = new LiMChannelMember();
        member.id = LiMDbHelper.num(cursor, "id");
        member.channel_id = LiMDbHelper.str(cursor, "channel_id");
        member.channel_type = (byte) LiMDbHelper.num(cursor, "channel_type");
        member.member_uid = LiMDbHelper.str(cursor, "member_uid");
        member.member_name = LiMDbHelper.str(cursor, "member_name");
        member.member_remark = LiMDbHelper.str(cursor, "member_remark");
        member.member_avatar = LiMDbHelper.str(cursor, "member_avatar");
        member.role = (int) LiMDbHelper.num(cursor, "role");
        member.is_deleted = (int) LiMDbHelper.num(cursor, "is_deleted");
        // A null or malformed extra becomes an empty map.
        member.extraMap = LiMDbHelper.fromJson(LiMDbHelper.str(cursor, "extra"));
        member.created_at = LiMDbHelper.num(cursor, "created_at");
        member.updated_at = LiMDbHelper.num(cursor, "updated_at");
        return member;
    }
}
