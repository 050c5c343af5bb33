/*
 * Caches arbitrary objects as JSON strings under a cache key, one row per object, in a table
 * reached through a content provider. update serializes a list with deConstruct and sends the rows
 * with the key's selection in one provider call, or deletes the key's rows when the list is null
 * or empty. delete removes those rows directly. get returns the stored JSON strings unparsed and
 * leaves deserializing them to the caller, and getCount counts the key's rows. delete, update, get
 * and getCount are all synchronized on the class.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class LaunchpadServiceContentCache {

    private static final String TAG = LaunchpadServiceContentCache.class.getName();

    public static final String TABLE_NAME = "table_launchpad_service_content";

    private static final String KEY_MAIN_ID = "_id";
    private static final String KEY_CACHE_KEY = "cache_key";
    private static final String KEY_JSON = "json";

    /**
     * This order must match the _MAIN_ID, _CACHE_KEY and _JSON indexes used when reading a cursor.
     */
    protected static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_JSON,
    };

    private static final int _MAIN_ID = 0;
    private static final int _CACHE_KEY = 1;
    private static final int _JSON = 2;

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " (" + KEY_MAIN_ID
            + " integer primary key autoincrement, " + KEY_CACHE_KEY + " text, " + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * GsonHelper serializes the object, so its runtime type decides which JSON fields are written.
     * A null object gives an empty ContentValues.
     */
    public static ContentValues deConstruct(String cacheKey, Object obj) {

        ContentValues values = new ContentValues();

        if (obj != null) {

            values.put(KEY_CACHE_KEY, cacheKey);
            values.put(KEY_JSON, GsonHelper.toJson(obj));
        }

        return values;
    }

    /**
     * Removes every row stored under the key. A null context does nothing.
     */
    public static synchronized void delete(Context context, String cacheKey) {
        if (context == null)
            return;

        ContentResolver resolver = context.getContentResolver();
        String where = KEY_CACHE_KEY + " = " + sqlString(cacheKey);

        if(resolver!=null ){
            resolver.delete(CacheProvider.CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, where, null);
        }

    }
    public static synchronized void update(Context context, String cacheKey, List<Object> objs) {
        if (context == null)
            return;

        ContentResolver resolver = context.getContentResolver();
        String where = KEY_CACHE_KEY + " = " + sqlString(cacheKey);

        // A null or empty list clears the key rather than writing nothing, so later reads of this
        // key return an empty list.
        if (objs == null || objs.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, where, null);
        } else {

            int size = objs.size();
            ContentValues[] values = new ContentValues[size];
            for (int index = 0; index < size; index++) {
                values[index] = deConstruct(cacheKey, objs.get(index));
            }

            // The selection and all the new rows reach the provider together through its
            // "function_cache" call.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, where, null,values);
            resolver.call(CacheProvider.CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, "function_cache", null, bundle);
        }
    }

    /**
     * The context is used at once, with no null check, so it must not be null.
     */
    public static synchronized List<String> get(Context context, String cacheKey) {

        List<String> objs = new ArrayList<String>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        String where = KEY_CACHE_KEY + " = " + sqlString(cacheKey);
        try {
            cursor = resolver.query(CacheProvider.CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, PROJECTION, where, null, null);

            // Returns the JSON strings in the provider's default row order. An empty cursor gives
            // an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    objs.add(cursor.getString(_JSON));
                } while (cursor.moveToNext());
            }
        } finally {
            // There is no catch block, so a query failure goes on to the caller once the cursor
            // has been closed.
            Utils.close(cursor);
        }

        return objs;
    }

    /**
     * Counts rows by running the full projection query and reading getCount. The context must not
     * be null, and a null cursor gives 0.
     */
    public static synchronized int  getCount(Context context, String cacheKey) {

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        String where = KEY_CACHE_KEY + " = " + sqlString(cacheKey);
        try {
            cursor = resolver.query(CacheProvider.CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, PROJECTION, where, null, null);

            if(cursor != null ){
                return cursor.getCount();
            }
        } finally {
            Utils.close(cursor);
        }

        return 0;
    }

    /**
     * A null key becomes the quoted text 'null', and any quotes inside the key are doubled.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
