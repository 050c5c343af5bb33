/*
 * Caches group member lists keyed by group id, which is stored in the api_key column. Each row
 * holds a member's id, nickname and full JSON. update writes a list for a group, optionally
 * clearing that group's rows first. searchByName and getMembers query by group id, the first also
 * filtering by a nickname substring, and both rebuild members from JSON through build.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存群成员列表, 只缓存 GroupMemberDTO 转化成json 的字符串
 */

public class GroupMembersCache {
    public static final String TABLE_NAME = "table_group_members";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_MEMBER_NICKNAME = "member_nickname";
    public static final String KEY_MEMBER_JSON = "member_json";

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_MEMBER_ID,
            KEY_MEMBER_NICKNAME,
            KEY_MEMBER_JSON
    };

    /**
     * Positions in PROJECTION; build reads only _MEMBER_JSON.
     */
    public static final int _MAIN_ID = 0;
    public static final int _API_KEY = 1;
    public static final int _MEMBER_ID = 2;
    public static final int _MEMBER_NICKNAME = 3;
    public static final int _MEMBER_JSON = 4;

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " (" +
            KEY_MAIN_ID + " integer primary key autoincrement, " +
            KEY_API_KEY + " text, " +
            KEY_MEMBER_ID + " bigint, " +
            KEY_MEMBER_NICKNAME + " text, " +
            KEY_MEMBER_JSON + " text, " +
            "login_account bigint, table_version integer); ";




    /**
     * groupId is stored in the api_key column, so reads must pass the same string to find these
     * rows. A null dto gives null instead of values.
     */
    public static ContentValues deConstruct(GroupMemberDTO dto, String groupId) {
        if(dto == null) {
            return null;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_API_KEY, groupId);
        contentValues.put(KEY_MEMBER_ID, dto.getMemberId());
        contentValues.put(KEY_MEMBER_NICKNAME, dto.getMemberNickName());
        contentValues.put(KEY_MEMBER_JSON, GsonHelper.toJson(dto));
        return contentValues;
    }

    /**
     * A parse exception is printed and null is returned, so the lists built from this can hold
     * null entries.
     */
    public static GroupMemberDTO build(Cursor cursor) {
        GroupMemberDTO dto = null;
        try {
            dto = GsonHelper.fromJson(cursor.getString(_MEMBER_JSON), GroupMemberDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;
    }

    /**
     * 更新缓存
     * @param context
     * @param dtos
     * @param groupId
     * @param clearCache 插入前是否清除该groupId下的缓存
     */
    public static synchronized void update(Context context, List<GroupMemberDTO> dtos, String groupId, boolean clearCache) {
        // A null context or a null or empty list returns before any delete, so clearCache has no
        // effect when there are no members to write.
        if(context == null || dtos == null || dtos.size() == 0) {
            return;
        }
        final ContentResolver resolver = context.getContentResolver();

        // Without clearCache the new rows are added beside the group's existing rows, so a member
        // written twice has two rows.
        if(clearCache) {
            resolver.delete(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, KEY_API_KEY + " = '" + groupId + "'", null);
        }

        ContentValues[] contentValues = new ContentValues[dtos.size()];
        int i = 0;
        // i tracks the next array slot, so the array is filled in list order.
        for(GroupMemberDTO dto : dtos) {
            contentValues[i++] = deConstruct(dto, groupId);
        }


        resolver.bulkInsert(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, contentValues);

    }

    /**
     * 通过名字搜索群成员
     * @param context
     * @param keyword
     * @param groupId
     * @return
     */
    public static List<GroupMemberDTO> searchByName(Context context, String keyword, String groupId) {
        final ContentResolver resolver = context.getContentResolver();


        List<GroupMemberDTO> dtos = new ArrayList<GroupMemberDTO>();
        Cursor cursor = null;

        // 单引号转义, 避免关键字破坏查询语句
        String escapedKeyword = keyword == null ? null : keyword.replace("'", "''");

        // For keyword Ann and group 7 this gives member_nickname like '%Ann%' AND api_key = '7'. A
        // null keyword is joined as the text null, following Java string concatenation.
        String selectionGroup = KEY_MEMBER_NICKNAME
                + " like '%"
                + escapedKeyword
                + "%' AND "
                + KEY_API_KEY
                + " = "
                + "'"
                + groupId
                + "'";

        // Logs the full selection at error level.
        ELog.e("GroupMembersCache", selectionGroup);
        cursor = resolver.query(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, PROJECTION, selectionGroup, null, null);
        if(cursor != null) {
            try {
                while(cursor.moveToNext()) {
                    dtos.add(build(cursor));
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally whether or not reading throws; a null cursor skips the block
                // and yields an empty list.
                cursor.close();
            }
        }

        return dtos;
    }


    /**
     * Returns every cached member of groupId in the provider's default order, reading rows the
     * same way as searchByName but without the nickname filter.
     */
    public static ArrayList<GroupMemberDTO> getMembers(Context context, String groupId) {
        final ContentResolver resolver = context.getContentResolver();


        ArrayList<GroupMemberDTO> dtos = new ArrayList<GroupMemberDTO>();
        Cursor cursor = null;

        String selectionGroup = KEY_API_KEY
                + " = "
                + "'"
                + groupId
                + "'";
        // Logs the group selection at error level, as searchByName does.
        ELog.e("GroupMembersCache", selectionGroup);
        cursor = resolver.query(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, PROJECTION, selectionGroup, null, null);
        if(cursor != null) {
            try {
                while(cursor.moveToNext()) {
                    dtos.add(build(cursor));
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return dtos;
    }
}
