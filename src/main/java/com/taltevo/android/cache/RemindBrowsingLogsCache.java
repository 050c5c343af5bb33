/*
 * Keeps reminder browsing-log DTOs in a content-provider table, one row per DTO, tagged with the
 * api key it belongs to. Each row holds the DTO as JSON plus its log id. updateAll writes a whole
 * list for one api key, and getBrowsingLogsDTOS reads every row for that key back and turns each
 * into a DTO through build. The public read and write methods are static synchronized, so within
 * one process they never run at the same time.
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
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒已读log
 */
public class RemindBrowsingLogsCache {


    private static final String TAG = RemindBrowsingLogsCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_remind_browsing_logs";

    public static final String KEY_MAIN_ID = "_id";

    public static final String KEY_API_KEY = "api_key";

    public static final String KEY_JSON = "json";

    public static final String KEY_LOG_ID = "log_id";


    /**
     * The json column is the only one read back. log_id is copied out of the DTO at write time.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_remind_browsing_logs (_id integer primary key autoincrement, api_key text, json text, log_id bigint, login_account bigint, table_version integer);";

    /**
     * The order of these columns fixes the cursor indexes below. _JSON = 2 only works while
     * KEY_JSON stays third.
     */
    public static final String[] PROJECTION = new String[] {

            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
            KEY_LOG_ID,
    };

    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;
    private static final int __LOG_ID = 3;


    /**
     * Parses the row the cursor currently points at, so the caller must already have moved it onto
     * a row. A null cursor gives null.
     */
    public static RemindBrowsinglogsDTO build(Cursor cursor) {
        if(cursor == null) {
            return null;
        }

        RemindBrowsinglogsDTO logsDTO = null;
        String json = cursor.getString(_JSON);
        logsDTO = GsonHelper.fromJson(json, RemindBrowsinglogsDTO.class);
        return logsDTO;
    }

    /**
     * obj must be non-null because getId is called on it. The api key is stored as given.
     */
    private static ContentValues toContentValues(String apiKey, RemindBrowsinglogsDTO obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(obj));
        values.put(KEY_LOG_ID, obj.getId());
        return values;
    }


    /**
     * The filter puts apiKey inline in quotes. For "k1" it reads api_key = 'k1', and it is used
     * for both the delete and the provider call.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<RemindBrowsinglogsDTO> list) {
        ContentResolver resolver = context.getContentResolver();

        StringBuilder where = new StringBuilder();
        where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

        // A null or empty list only deletes this key's rows and never reaches the "function_cache"
        // call.
        if(list == null || list.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.REMIND_BROWSING_LOGS, where.toString(), null);
            return ;
        }

        ContentValues[] values = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i++) {
            values[i] = toContentValues(apiKey, list.get(i));
        }

        // The filter and every new row travel together in one Bundle, so the provider receives
        // them in a single call.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.REMIND_BROWSING_LOGS, where.toString(), null, values);
        resolver.call(CacheProvider.CacheUri.REMIND_BROWSING_LOGS, "function_cache", null, bundle);
    }

    public static synchronized List<RemindBrowsinglogsDTO> getBrowsingLogsDTOS(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        // The list starts empty and is returned as is when the query yields a null cursor, so
        // callers get an empty list rather than null.
        List<RemindBrowsinglogsDTO> logsDTOS = new ArrayList<>();
        try {
            StringBuilder where = new StringBuilder();
            where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

            cursor = resolver.query(CacheProvider.CacheUri.REMIND_BROWSING_LOGS, PROJECTION, where.toString(), null, null);

            if (cursor != null) {
                RemindBrowsinglogsDTO logsDTO = null;
                while (cursor.moveToNext()) {
                    logsDTO = build(cursor);
                    logsDTOS.add(logsDTO);
                }
            }

        } finally {
            // This sits in finally, so the cursor is handed to Utils.close even if parsing a row
            // throws.
            Utils.close(cursor);
        }

        return logsDTOS;
    }

}
