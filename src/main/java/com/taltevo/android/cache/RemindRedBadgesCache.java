/*
 * Caches reminder red-badge DTOs per api key as JSON strings in a content-provider table.
 * updateAll hands a key's full list to the provider, clearing the key's rows when the list is
 * empty. getRemindRedBadges rebuilds the stored list for one key by parsing each row's JSON in
 * build. Both are static synchronized, so calls from one process never overlap.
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
import com.taltevo.rest.remind.dto.RemindRedBadgeDTO;

import java.util.ArrayList;
import java.util.List;

public class RemindRedBadgesCache {

    private static final String TAG = RemindRedBadgesCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_remind_red_badges";

    public static final String KEY_MAIN_ID = "_id";

    public static final String KEY_API_KEY = "api_key";

    public static final String KEY_JSON = "json";


    /**
     * No column besides json holds DTO data, so the api key is the only thing a query can filter
     * on.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_remind_red_badges (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";

    /**
     * Indexes below follow this order, and build reads json at position 2.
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
     * Reads from the current cursor row, so the caller moves the cursor first. A null cursor gives
     * null.
     */
    public static RemindRedBadgeDTO build(Cursor cursor) {
        if(cursor == null) {
            return null;
        }

        RemindRedBadgeDTO remindRedBadgeDTO = null;
        String json = cursor.getString(_JSON);
        remindRedBadgeDTO = GsonHelper.fromJson(json, RemindRedBadgeDTO.class);
        return remindRedBadgeDTO;
    }

    /**
     * Each row holds just the owning api key and the JSON form of the DTO. obj is serialized as
     * is.
     */
    private static ContentValues toContentValues(String apiKey, RemindRedBadgeDTO obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(obj));
        return values;
    }


    /**
     * For apiKey "k1" the filter is api_key = 'k1', with the key put inline between quotes.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<RemindRedBadgeDTO> list) {
        ContentResolver resolver = context.getContentResolver();

        StringBuilder where = new StringBuilder();
        where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

        // A null or empty list means only this key's rows are deleted and the provider method is
        // not called.
        if(list == null || list.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.REMIND_RED_BADGES, where.toString(), null);
            return ;
        }

        ContentValues[] values = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i++) {
            values[i] = toContentValues(apiKey, list.get(i));
        }

        // One Bundle carries the filter and every new row to the provider's "function_cache"
        // method.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.REMIND_RED_BADGES, where.toString(), null, values);
        resolver.call(CacheProvider.CacheUri.REMIND_RED_BADGES, "function_cache", null, bundle);

    }

    public static synchronized List<RemindRedBadgeDTO> getRemindRedBadges(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        // Starts empty and stays empty when the cursor is null, so callers never receive null.
        List<RemindRedBadgeDTO> remindRedBadgeDTOS = new ArrayList<>();
        try {
            StringBuilder where = new StringBuilder();
            where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

            cursor = resolver.query(CacheProvider.CacheUri.REMIND_RED_BADGES, PROJECTION, where.toString(), null, null);

            if(cursor != null) {
                RemindRedBadgeDTO remindRedBadgeDTO = null;
                while (cursor.moveToNext()) {
                    remindRedBadgeDTO = build(cursor);
                    remindRedBadgeDTOS.add(remindRedBadgeDTO);
                }
            }

        } finally {
            // In finally, so the cursor reaches Utils.close even if parsing throws.
            Utils.close(cursor);
        }

        return remindRedBadgeDTOS;
    }
}
