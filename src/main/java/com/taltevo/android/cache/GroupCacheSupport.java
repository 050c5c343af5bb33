/*
 * Keeps each group as GroupDTO JSON in a KeyJsonTable row whose cache key is the decimal group id.
 * getByGroupId, update and deleteByGroupId each work on one row by that key, while updateAll
 * rebuilds the whole table with one replace call. Groups without an id are skipped on every write,
 * since they have no key.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the user's groups (group chats and clubs), one row per group id
 * (table table_neighbor_group).
 */
public class GroupCacheSupport {

    public static final String TABLE_NAME = "table_neighbor_group";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The cached group, null when it is not cached.
     */
    public static GroupDTO getByGroupId(Context context, Long groupId) {
        if (groupId == null) {
            return null;
        }
        // Id 42 becomes key "42", the same string update writes, so reads and writes meet on one
        // row.
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.CONTENT_NGROUP, String.valueOf(groupId));
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, GroupDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the group, replacing the cached copy.
     */
    public static void update(Context context, GroupDTO group) {
        if (group == null || group.getId() == null) {
            return;
        }
        KeyJsonTable.write(context, CacheProvider.CacheUri.CONTENT_NGROUP, String.valueOf(group.getId()),
                GsonHelper.toJson(group));
    }

    /**
     * Replaces every cached group with the list.
     */
    public static void updateAll(Context context, List<GroupDTO> groups) {
        // Needed because KeyJsonTable.replace uses the context without checking it.
        if (context == null) {
            return;
        }
        List<ContentValues> rows = new ArrayList<>();
        if (groups != null) {
            for (GroupDTO group : groups) {
                if (group == null || group.getId() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(KeyJsonTable.KEY_CACHE_KEY, String.valueOf(group.getId()));
                values.put(KeyJsonTable.KEY_JSON, GsonHelper.toJson(group));
                rows.add(values);
            }
        }
        // A null selection deletes every row of the current user before the new rows are inserted,
        // in one transaction. Groups missing from the list are dropped, and a null or empty list
        // clears the cache.
        KeyJsonTable.replace(context, CacheProvider.CacheUri.CONTENT_NGROUP, null, null,
                rows.toArray(new ContentValues[0]));
    }

    /**
     * Removes the group; true when it was cached.
     */
    public static boolean deleteByGroupId(Context context, Long groupId) {
        // A null id returns false without calling the provider.
        return groupId != null && KeyJsonTable.delete(context, CacheProvider.CacheUri.CONTENT_NGROUP, String.valueOf(groupId));
    }
}
