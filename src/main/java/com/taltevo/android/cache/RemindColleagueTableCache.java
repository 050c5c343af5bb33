/*
 * Stores colleague reminder DTOs per api key as JSON rows in a content-provider table. The table
 * has no id column of its own, so rows can only be selected by api key. updateAll writes a full
 * list for one key, getColleagueRemindDTOs reads that key's rows back through build, and deleteAll
 * empties the table for every key. All public methods are static synchronized on the class.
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
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事提醒数量
 */
public class RemindColleagueTableCache {


    private static final String TAG = RemindColleagueTableCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_remind_colleague_table";

    public static final String KEY_MAIN_ID = "_id";

    public static final String KEY_API_KEY = "api_key";

    public static final String KEY_JSON = "json";


    /**
     * Only api_key and json are written here, so a row is identified solely by the key it belongs
     * to.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_remind_colleague_table (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";

    /**
     * The cursor index constants depend on this column order, with json third at index 2.
     */
    public static final String[] PROJECTION = new String[] {

            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
    };

    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;


    /**
     * Parses the JSON of the row the cursor is positioned on. A null cursor gives null.
     */
    public static ColleagueRemindDTO build(Cursor cursor) {
        if(cursor == null) {
            return null;
        }

        ColleagueRemindDTO colleagueRemindDTO = null;
        String json = cursor.getString(_JSON);
        colleagueRemindDTO = GsonHelper.fromJson(json, ColleagueRemindDTO.class);
        return colleagueRemindDTO;
    }

    /**
     * Unlike reminder rows, no field is copied out of the DTO, so lookups can only be made by api
     * key.
     */
    private static ContentValues toContentValues(String apiKey, ColleagueRemindDTO obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(obj));
        return values;
    }


    /**
     * The filter puts apiKey inline as api_key = '<apiKey>'. The same filter is used whether the
     * list is empty or not.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<ColleagueRemindDTO> list) {
        ContentResolver resolver = context.getContentResolver();

        StringBuilder where = new StringBuilder();
        where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

        // An empty or null list leaves this key with no rows and skips the provider call.
        if(list == null || list.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.REMIND_COLLEAGUE_TABLE, where.toString(), null);
            return ;
        }

        ContentValues[] values = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i++) {
            values[i] = toContentValues(apiKey, list.get(i));
        }

        // The filter and all new rows go to the provider's "function_cache" method in one Bundle,
        // so it gets both in a single call.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.REMIND_COLLEAGUE_TABLE, where.toString(), null, values);
        resolver.call(CacheProvider.CacheUri.REMIND_COLLEAGUE_TABLE, "function_cache", null, bundle);

    }

    /**
     * Null selection and args put no condition on the delete, so rows of every api key are
     * targeted, not just one.
     */
    public static synchronized void deleteAll(Context context) {
        ContentResolver resolver=context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.REMIND_COLLEAGUE_TABLE,null,null);
    }

    public static synchronized List<ColleagueRemindDTO> getColleagueRemindDTOs(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        // The result is never null. A null cursor or no matching rows gives an empty list.
        List<ColleagueRemindDTO> colleagueRemindDTOS = new ArrayList<>();
        try {
            StringBuilder where = new StringBuilder();
            where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

            cursor = resolver.query(CacheProvider.CacheUri.REMIND_COLLEAGUE_TABLE, PROJECTION, where.toString(), null, null);

            if(cursor != null) {
                ColleagueRemindDTO colleagueRemindDTO = null;
                while (cursor.moveToNext()) {
                    colleagueRemindDTO = build(cursor);
                    colleagueRemindDTOS.add(colleagueRemindDTO);
                }
            }

        } finally {
            // Reached on every exit path, so the cursor is handed to Utils.close even if
            // deserializing a row throws.
            Utils.close(cursor);
        }

        return colleagueRemindDTOS;
    }
}
