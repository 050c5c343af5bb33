package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared code of the caches that keep one JSON text per cache key in their own table (columns
 * _id, cache_key, json, plus the login_account and table_version the provider adds).
 */
final class KeyJsonTable {

    static final String KEY_MAIN_ID = BaseColumns._ID;
    static final String KEY_CACHE_KEY = "cache_key";
    static final String KEY_JSON = "json";

    static final String[] PROJECTION = {KEY_MAIN_ID, KEY_CACHE_KEY, KEY_JSON};

    private KeyJsonTable() {
    }

    static String createTableSql(String tableName) {
        return "create table if not exists " + tableName + " ("
                + KEY_MAIN_ID + " integer primary key autoincrement, "
                + KEY_CACHE_KEY + " text, "
                + KEY_JSON + " text, "
                + "login_account bigint, "
                + "table_version integer);";
    }

    /**
     * The JSON stored under key, null when none.
     */
    static String read(Context context, Uri uri, String key) {
        if (context == null || uri == null || key == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, PROJECTION,
                KEY_CACHE_KEY + " = ?", new String[]{key}, KEY_MAIN_ID + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every stored JSON, oldest first.
     */
    static List<String> readAll(Context context, Uri uri) {
        List<String> result = new ArrayList<>();
        if (context == null || uri == null) {
            return result;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, KEY_MAIN_ID + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursor.getString(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores json under key, replacing what was there; a null json removes the key.
     */
    static void write(Context context, Uri uri, String key, String json) {
        if (context == null || uri == null || key == null) {
            return;
        }
        if (json == null) {
            delete(context, uri, key);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_CACHE_KEY, key);
        values.put(KEY_JSON, json);
        replace(context, uri, KEY_CACHE_KEY + " = ?", new String[]{key}, new ContentValues[]{values});
    }

    /**
     * Replaces the rows matching selection with values in one transaction.
     */
    static void replace(Context context, Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        try {
            context.getContentResolver().call(uri, CacheProvider.FUNCTION_CACHE, null,
                    CacheUtil.toBundle(uri, selection, selectionArgs, values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the key; true when a row was removed.
     */
    static boolean delete(Context context, Uri uri, String key) {
        if (context == null || uri == null || key == null) {
            return false;
        }
        try {
            return context.getContentResolver().delete(uri, KEY_CACHE_KEY + " = ?", new String[]{key}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every row of the current user.
     */
    static void deleteAll(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
