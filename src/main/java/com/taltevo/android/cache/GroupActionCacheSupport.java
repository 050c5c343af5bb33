/*
 * Stores group member application records in table_group_member_apply, with one column per
 * GroupMemberDTO field rather than a JSON blob. deConstruct maps a DTO to ContentValues and build
 * maps a cursor row back; both rely on the column indexes matching PROJECTION. updateAll replaces
 * the table contents with a list, and update inserts or updates one record matched on its id.
 * getById reads one record and deleteById removes records by id. Every lookup uses the id column,
 * not the autoincrement _id key.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.group.GroupMemberDTO;

import java.sql.Timestamp;
import java.util.List;

/**
 * 处理群成员申请缓存数据操作
 * (表table_group_member_apply)
 */
public class GroupActionCacheSupport {

    public static final String TABLE_GROUP_MEMBER_APPLY = "table_group_member_apply";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_GROUP_NAME = "group_name";
    public static final String KEY_MEMBER_TYPE = "member_type";
    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_MEMBER_ROLE = "member_role";
    public static final String KEY_MEMBER_NICKNAME = "member_nickname";
    public static final String KEY_MEMBER_AVATAR = "member_avatar";
    public static final String KEY_MEMBER_AVATAR_URL = "member_avatar_url";
    public static final String KEY_MEMBER_STATUS = "member_status";
    public static final String KEY_INVITER_UID = "inviter_uid";
    public static final String KEY_INVITER_NICKNAME = "inviter_nickname";
    public static final String KEY_INVITER_AVATAR = "inviter_avatar";
    public static final String KEY_INVITER_AVATAR_URL = "inviter_avatar_url";
    public static final String KEY_INVITE_TIME = "invite_time";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_APPROVE_TIME = "approve_time";
    public static final String KEY_PHONE_RIVATE_FLAG = "phone_private_flag";
    public static final String KEY_CELL_PHONE = "cell_phone";
    public static final String KEY_MUTE_NOTIFICATION_FLAG = "mute_notification_flag";

    /**
     * The order must stay in step with the _-prefixed indexes below, which build uses to read each
     * column by position.
     */
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_GROUP_ID,
            KEY_GROUP_NAME,
            KEY_MEMBER_TYPE,
            KEY_MEMBER_ID,
            KEY_MEMBER_ROLE,
            KEY_MEMBER_NICKNAME,
            KEY_MEMBER_AVATAR,
            KEY_MEMBER_AVATAR_URL,
            KEY_MEMBER_STATUS,
            KEY_INVITER_UID,
            KEY_INVITER_NICKNAME,
            KEY_INVITER_AVATAR,
            KEY_INVITER_AVATAR_URL,
            KEY_INVITE_TIME,
            KEY_CREATE_TIME,
            KEY_APPROVE_TIME,
            KEY_PHONE_RIVATE_FLAG,
            KEY_CELL_PHONE,
            KEY_MUTE_NOTIFICATION_FLAG
    };

    /**
     * Times are stored as epoch milliseconds in bigint columns, and status and flags in int
     * columns; login_account and table_version are never set by this class.
     */
    public static final String CREATE_TABLE_GROUP_MEMBER_APPLY = "create table if not exists " + TABLE_GROUP_MEMBER_APPLY + " (" +
            KEY_MAIN_ID + " integer primary key autoincrement, " +
            KEY_ID + " bigint, " +
            KEY_GROUP_ID + " bigint, " +
            KEY_GROUP_NAME + " text, " +
            KEY_MEMBER_TYPE + " text, " +
            KEY_MEMBER_ID + " bigint, " +
            KEY_MEMBER_ROLE + " bigint, " +
            KEY_MEMBER_NICKNAME + " text, " +
            KEY_MEMBER_AVATAR + " text, " +
            KEY_MEMBER_AVATAR_URL + " text, " +
            KEY_MEMBER_STATUS + " int, " +
            KEY_INVITER_UID + " bigint, " +
            KEY_INVITER_NICKNAME + " text, " +
            KEY_INVITER_AVATAR + " text, " +
            KEY_INVITER_AVATAR_URL + " text, " +
            KEY_INVITE_TIME + " bigint, " +
            KEY_CREATE_TIME + " bigint, " +
            KEY_APPROVE_TIME + " bigint, " +
            KEY_PHONE_RIVATE_FLAG + " int, " +
            KEY_CELL_PHONE + " text, " +
            KEY_MUTE_NOTIFICATION_FLAG + " int, " +
            "login_account bigint, table_version integer); ";

    /**
     * Tag for the ELog debug lines written by update, getById and deleteById.
     */
    private static final String TAG = GroupActionCacheSupport.class.getName();

    /**
     * Positions in PROJECTION, running from _MAIN_ID at 0 to _MUTE_NOTIFICATION_FLAG at 20; build
     * reads every one except _MAIN_ID.
     */
    private static final int _MAIN_ID = 0;
    private static final int _ID = 1;
    private static final int _GROUP_ID = 2;
    private static final int _GROUP_NAME = 3;
    private static final int _MEMBER_TYPE = 4;
    private static final int _MEMBER_ID = 5;
    private static final int _MEMBER_ROLE = 6;
    private static final int _MEMBER_NICKNAME = 7;
    private static final int _MEMBER_AVATAR = 8;
    private static final int _MEMBER_AVATAR_URL = 9;
    private static final int _MEMBER_STATUS = 10;
    private static final int _INVITER_UID = 11;
    private static final int _INVITER_NICKNAME = 12;
    private static final int _INVITER_AVATAR = 13;
    private static final int _INVITER_AVATAR_URL = 14;
    private static final int _INVITE_TIME = 15;
    private static final int _CREATE_TIME = 16;
    private static final int _APPROVE_TIME = 17;
    private static final int _PHONE_RIVATE_FLAG = 18;
    private static final int _CELL_PHONE = 19;
    private static final int _MUTE_NOTIFICATION_FLAG = 20;

    /**
     * The cursor must already sit on a row and be non-null; build neither moves it nor checks it.
     */
    public static GroupMemberDTO build(Cursor c) {
        GroupMemberDTO dto = new GroupMemberDTO();
        dto.setId(c.getLong(_ID));
        dto.setGroupId(c.getLong(_GROUP_ID));
        dto.setGroupName(c.getString(_GROUP_NAME));
        dto.setMemberType(c.getString(_MEMBER_TYPE));
        dto.setMemberId(c.getLong(_MEMBER_ID));
        dto.setMemberRole(c.getLong(_MEMBER_ROLE));
        dto.setMemberNickName(c.getString(_MEMBER_NICKNAME));
        dto.setMemberAvatar(c.getString(_MEMBER_AVATAR));
        dto.setMemberAvatarUrl(c.getString(_MEMBER_AVATAR_URL));
        // Status is read as text and parsed with Byte.valueOf, so the stored value must be a
        // decimal number from -128 to 127; for example a stored 1 reads as "1" and becomes (byte)
        // 1.
        dto.setMemberStatus(Byte.valueOf(c.getString(_MEMBER_STATUS)));
        dto.setInviterUid(c.getLong(_INVITER_UID));
        dto.setInviterNickName(c.getString(_INVITER_NICKNAME));
        dto.setInviterAvatar(c.getString(_INVITER_AVATAR));
        dto.setInviterAvatarUrl(c.getString(_INVITER_AVATAR_URL));
        // Each time column holds milliseconds since the epoch and is turned back into a Timestamp;
        // for example 1000 gives one second past the epoch.
        dto.setInviteTime(new Timestamp(c.getLong(_INVITE_TIME)));
        dto.setCreateTime(new Timestamp(c.getLong(_CREATE_TIME)));
        dto.setApproveTime(new Timestamp(c.getLong(_APPROVE_TIME)));
        // The int is cast to byte, so only its low eight bits are kept; 1 stays 1, while 256 would
        // become 0.
        dto.setPhonePrivateFlag((byte) c.getInt(_PHONE_RIVATE_FLAG));
        dto.setCellPhone(c.getString(_CELL_PHONE));
        dto.setMuteNotificationFlag((byte) c.getInt(_MUTE_NOTIFICATION_FLAG));

        return dto;
    }

    /**
     * dto must be non-null, since its getters are called unconditionally. Every field except the
     * three times is put even when its value is null.
     */
    public static ContentValues deConstruct(GroupMemberDTO dto) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_ID, dto.getId());
        contentValues.put(KEY_GROUP_ID, dto.getGroupId());
        contentValues.put(KEY_GROUP_NAME, dto.getGroupName());
        contentValues.put(KEY_MEMBER_TYPE, dto.getMemberType());
        contentValues.put(KEY_MEMBER_ID, dto.getMemberId());
        contentValues.put(KEY_MEMBER_ROLE, dto.getMemberRole());
        contentValues.put(KEY_MEMBER_NICKNAME, dto.getMemberNickName());
        contentValues.put(KEY_MEMBER_AVATAR, dto.getMemberAvatar());
        contentValues.put(KEY_MEMBER_AVATAR_URL, dto.getMemberAvatarUrl());
        contentValues.put(KEY_MEMBER_STATUS, dto.getMemberStatus());
        contentValues.put(KEY_INVITER_UID, dto.getInviterUid());
        contentValues.put(KEY_INVITER_NICKNAME, dto.getInviterNickName());
        contentValues.put(KEY_INVITER_AVATAR, dto.getInviterAvatar());
        contentValues.put(KEY_INVITER_AVATAR_URL, dto.getInviterAvatarUrl());
        // A null time is left out of the values, so this write does not set that column at all.
        if(dto.getInviteTime() != null) {
            contentValues.put(KEY_INVITE_TIME, dto.getInviteTime().getTime());
        }
        if(dto.getCreateTime() != null) {
            contentValues.put(KEY_CREATE_TIME, dto.getCreateTime().getTime());
        }
        if(dto.getApproveTime() != null) {
            contentValues.put(KEY_APPROVE_TIME, dto.getApproveTime().getTime());
        }
        contentValues.put(KEY_PHONE_RIVATE_FLAG, dto.getPhonePrivateFlag());
        contentValues.put(KEY_CELL_PHONE, dto.getCellPhone());
        contentValues.put(KEY_MUTE_NOTIFICATION_FLAG, dto.getMuteNotificationFlag());

        return contentValues;
    }



    /**
     * cache-1批量添加到GroupManagerApply
     * @param list
     */
    public static void updateAll(Context context, List<GroupMemberDTO> list) {
        // A null context, a null list or an empty list returns without touching the table, so the
        // cached applications are not cleared in those cases.
        if(context == null || list == null || list.size() == 0) {
            return;
        }

        final ContentResolver resolver = context.getContentResolver();
        // Deleting with no selection removes every row first, so after the bulk insert the table
        // holds just this list.
        resolver.delete(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, null, null);

        ContentValues[] contentValues = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i++) {
            contentValues[i] = deConstruct(list.get(i));
        }
        resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, contentValues);
    }

    /**
     * cache-2修改一条数据
     * @param groupMemberDTO
     */
    public static synchronized void update(Context context, GroupMemberDTO groupMemberDTO) {
        // A null DTO or an id of 0 is skipped, because rows are matched by id and 0 is treated as
        // no id.
        if(groupMemberDTO == null || groupMemberDTO.getId() == 0) {
            return;
        }

        ELog.d(TAG, "update--> " + groupMemberDTO.toString());

        final ContentResolver resolver = context.getContentResolver();
        // The values are built once and then used by whichever branch runs, update or insert.
        ContentValues contentValues = deConstruct(groupMemberDTO);

        Cursor cursor = null;

        // The id is numeric, so it is joined into the selection unquoted; for example id 42 gives
        // id = 42.
        String selection = KEY_ID
                + " = "
                + groupMemberDTO.getId();

        try {
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, PROJECTION, selection, null, null);
            // Acts as an upsert. If any row has this id, every such row is updated in place;
            // otherwise a new row is inserted. For id 42, the first call inserts and a later call
            // updates.
            if (cursor != null && cursor.getCount() > 0) {
                int updateCount = resolver.update(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, contentValues, selection, null);
                ELog.d(TAG, "<--updateGroupManagerApply, updateCount = " + updateCount);
            } else {
                resolver.insert(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, contentValues);
                ELog.d(TAG, "<--updateGroupManagerApply, insert!!!");
            }
        } finally {
            // Closed on every path, including when update or insert throws.
            Utils.close(cursor);
        }
    }



    /**
     * 通过id获取
     * @param requestId
     * @return
     */
    public static GroupMemberDTO getById(Context context, long requestId) {
        final ContentResolver resolver = context.getContentResolver();

        // Stays null when no row matches, and that null is what the caller gets back.
        GroupMemberDTO dto = null;

        Cursor cursor = null;

        String selection = KEY_ID
                + " = "
                + requestId;

        try {
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, PROJECTION, selection, null, null);
            // moveToFirst returns false on an empty cursor, and only the first matching row is
            // built even if the id occurs more than once.
            if (cursor != null && cursor.moveToFirst()) {
                dto = build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        // The log line tells a miss from a hit by checking whether dto is null.
        ELog.d(TAG, "getById--> " + (dto == null ? "[id:" + requestId +"] not find..." : dto.toString()));
        return dto;
    }

    /**
     * cache-4 删除本地对应的groupMemberApply
     * @param groupMemberId
     */
    public static int deleteById(Context context, long groupMemberId) {
        final ContentResolver resolver = context.getContentResolver();
        String selection = KEY_ID
                + " = "
                + groupMemberId;

        // Returns the count the resolver reports; expected 0 when no row has that id.
        int deleteCount = resolver.delete(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, selection, null);
        ELog.d(TAG, "<--deleteById, deleteCount = " + deleteCount);

        return deleteCount;
    }
}
