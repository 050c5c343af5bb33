/*
 * Caches task objects in a content provider table, grouped under a cache key string, and reads
 * them back. Each row stores a few task fields as separate columns plus the whole object as Gson
 * JSON, but reads use only the JSON column, so the other columns serve as query filters. The
 * integer constants are column positions within PROJECTION, so every cursor read here relies on
 * queries being made with PROJECTION. Issues are read from the same table by parsing the same JSON
 * into a different type.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.issues.IssueDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TaskCache {
    public static final String KEY_MAIN_ID = "_id";
    /**
     * Each index constant is the position of its key in PROJECTION, not in the table, so
     * reordering PROJECTION breaks the cursor reads.
     */
    public static final int _MAIN_ID = 0;
    public static final String KEY_CACHE_KEY = "cache_key";
    public static final int _CACHE_KEY = 1;
    public static final String KEY_ID = "id";
    public static final int _ID = 2;
    public static final String KEY_MODULE_ID = "module_id";
    public static final int _MODULE_ID = 3;
    public static final String KEY_TITLE = "title";
    public static final int _TITLE = 4;
    public static final String KEY_CONTENT = "content";
    public static final int _CONTENT = 5;
    public static final String KEY_STATUS = "status";
    public static final int _STATUS = 6;
    public static final String KEY_JSON = "json";
    public static final int _JSON = 7;
    public static final String TABLE_NAME = "table_task";
    public static final String[] PROJECTION = {
            KEY_MAIN_ID, KEY_CACHE_KEY, KEY_ID, KEY_MODULE_ID, KEY_TITLE, KEY_CONTENT, KEY_STATUS, KEY_JSON
    };

    /**
     * The table also declares login_account and table_version, which nothing here reads or writes.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS table_task(_id integer primary key autoincrement, "
            +"cache_key text, id bigint default 0, module_id bigint default 0, title text, content text, status bigint, json text, "
            +"login_account bigint, table_version integer); ";

    /**
     * Reads only the json column; a null cursor or any parse exception yields null, with the
     * exception printed rather than rethrown.
     */
    public static GeneralTaskDTO build(Cursor cursor) {
        GeneralTaskDTO taskDTO = null;
        try {
            if (cursor != null) {
                String json = cursor.getString(_JSON);
                taskDTO = GsonHelper.fromJson(json, GeneralTaskDTO.class);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return taskDTO;
    }

    /**
     * Parses the same stored task JSON as an IssueDTO, so the result depends on the stored JSON
     * matching IssueDTO's field names.
     */
    public static IssueDTO buildIssue(Cursor cursor) {
        IssueDTO issueDTO = null;
        try {
            if (cursor != null) {
                String json = cursor.getString(_JSON);
                issueDTO = GsonHelper.fromJson(json, IssueDTO.class);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return issueDTO;
    }

    /**
     * cache_key is always written, so a null DTO yields a row carrying only its key. Null id,
     * module id and status are left out so the table defaults apply (0 for id and module_id, NULL
     * for status), while null title and content become "". For example, a DTO with id 5 and a null
     * title gives id=5 and title "".
     */
    public static ContentValues toContentValues(String cacheKey, GeneralTaskDTO taskDTO) {
        ContentValues values = new ContentValues();
        values.put(KEY_CACHE_KEY, cacheKey);
        if (taskDTO != null) {
            if (taskDTO.getId() != null) {
                values.put(KEY_ID, taskDTO.getId());
            }
            if (taskDTO.getModuleId() != null) {
                values.put(KEY_MODULE_ID, taskDTO.getModuleId());
            }
            values.put(KEY_TITLE, taskDTO.getTitle() == null ? "" : taskDTO.getTitle());
            values.put(KEY_CONTENT, taskDTO.getContent() == null ? "" : taskDTO.getContent());
            if (taskDTO.getStatus() != null) {
                values.put(KEY_STATUS, taskDTO.getStatus());
            }
            String json = GsonHelper.toJson(taskDTO);
            values.put(KEY_JSON, json);
        }
        return values;
    }

    /**
     * 更新全量数据,delete all task with current cacheKey,before insert
     */
    public synchronized static void updateAll(Context context, String cacheKey, List<GeneralTaskDTO> taskDTOS) {
        // A null context or an empty key changes nothing, so rows are never written without a key.
        if (context == null || Utils.isNullString(cacheKey)) {
            return ;
        }

        ContentResolver resolver = context.getContentResolver();
        String where = KEY_CACHE_KEY + " = \'" + cacheKey + "\'";

        //delete all task with current cacheKey
        if (CollectionUtils.isEmpty(taskDTOS)) {
            // An empty or null list means the key now has no tasks, so its rows are only deleted.
            resolver.delete(CacheProvider.CacheUri.TASK, where, null);
            return ;
        }

        //insert to table
        ContentValues[] valuesArray = new ContentValues[taskDTOS.size()];
        for (int i = 0; i < taskDTOS.size(); i ++) {
            valuesArray[i] = toContentValues(cacheKey, taskDTOS.get(i));
        }

        // The provider receives the key's where clause and all new rows together in one call,
        // rather than as separate delete and insert requests.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.TASK, where, null, valuesArray);
        resolver.call(CacheProvider.CacheUri.TASK, "function_cache", null, bundle);
    }

    /**
     * Never returns null: a missing context, key or cursor gives an empty list. Rows whose JSON
     * fails to parse are added as null entries.
     */
    public static List<GeneralTaskDTO> get(Context context, String cacheKey) {
        List<GeneralTaskDTO> list = new ArrayList<>();
        if (context == null || Utils.isNullString(cacheKey)) {
            return list;
        }
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_CACHE_KEY + " = \'" + cacheKey + "\'";

        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.TASK, PROJECTION, where, null, null);
            if (cursor == null) {
                return list;
            }

            while(cursor.moveToNext()) {
                GeneralTaskDTO dto = build(cursor);
                list.add(dto);
            }
        } finally {
            // The cursor is closed in finally, so it is released on the early return and when an
            // exception is thrown.
            Utils.close(cursor);
        }
        return list;
    }

    public static GeneralTaskDTO getTaskById(Context context, long id) {
        GeneralTaskDTO taskDTO = null;

        // Id 0 is rejected because it is the column default for rows stored without an id.
        if (context == null || 0 == id) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // Matches the id under every cache key, and only the first matching row is parsed.
        String where = KEY_ID + " = " + id;

        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.TASK, PROJECTION, where, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return taskDTO;
            }

            taskDTO = build(cursor);
        } finally {
            Utils.close(cursor);
        }
        return taskDTO;
    }

    public static IssueDTO getIssueById(Context context, long id) {
        IssueDTO issueDTO = null;

        if (context == null || 0 == id) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // Queries the task table, not a separate issue table, and parses the first matching row as
        // an issue.
        String where = KEY_ID + " = " + id;

        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.TASK, PROJECTION, where, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return issueDTO;
            }

            issueDTO = buildIssue(cursor);
        } finally {
            Utils.close(cursor);
        }
        return issueDTO;
    }
}
