/*
 * Caches filter items per API key in a content-provider table, storing each item's id and name
 * plus the whole item as JSON. get queries the rows for one key and rebuilds FilterItems, decoding
 * the stored JSON into a class the caller supplies. updateAll turns a list into rows for that key
 * and passes them, together with the key's selection, to the provider's "function_cache" call;
 * when the list is null or empty it deletes the key's rows instead. The column-index constants
 * must follow the order of PROJECTION.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.sdk.widget.FilterView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class BulletinFilterCache {
    private static final String TAG = BulletinFilterCache.class.getName();
    public static final String TABLE_NAME = "table_bulletin_filter_cache";
    private static final String KEY_MAIN_ID = "_id";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_JSON = "json";

    /**
     * The login_account and table_version columns are created here but are not in PROJECTION, so
     * reads in this class never see them.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "+TABLE_NAME+" ("+
            KEY_MAIN_ID+" integer primary key autoincrement, "+
            KEY_API_KEY+" text, "+
            KEY_ID+" bigint, "+
            KEY_NAME+" text, "+
            KEY_JSON+" text, "+
            "login_account bigint, "+
            "table_version integer"+
            ");";

    private static final Uri mUri = CacheProvider.CacheUri.CONTENT_BULLETIN_FILTER_CACHE;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_ID,
            KEY_NAME,
            KEY_JSON
    };

    /**
     * Cursor column positions; each must equal the position of its key in PROJECTION, or build
     * reads the wrong column.
     */
    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _ID = 2;
    private static final int _NAME = 3;
    private static final int _JSON = 4;


    private static FilterView.FilterItem build(Cursor cursor, Class<?> clazz){
        // The JSON column is decoded into clazz, and that object becomes the item's third
        // constructor argument, next to the stored name and id.
        Object object = GsonHelper.fromJson(cursor.getString(_JSON), clazz);
        FilterView.FilterItem filterItem = new FilterView.FilterItem(cursor.getString(_NAME), cursor.getInt(_ID), object);
        return filterItem;
    }

    private static ContentValues toContentValues(String apiKey, FilterView.FilterItem filterItem){
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_ID, filterItem.id);
        values.put(KEY_NAME, filterItem.name);
        // The whole FilterItem is serialized here, not just its payload object.
        values.put(KEY_JSON, GsonHelper.toJson(filterItem));
        return values;
    }

    /**
     * 获取缓存
     */
    public static List<FilterView.FilterItem> get(Context context, String apiKey, Class<?> clazz){
        List<FilterView.FilterItem> result = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "";
        // The selection is plain concatenation with the key in single quotes: apiKey "abc" gives
        // api_key = 'abc'.
        selection += KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(mUri, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    result.add(build(cursor, clazz));
                }
            }
        } finally {
            // Closing in finally releases the cursor even when build throws while decoding.
            Utils.close(cursor);
        }
        return result;
    }

    /**
     * 删除旧的，插入新的
     * @param context
     * @param apiKey
     * @param list
     */
    public static void updateAll(Context context, String apiKey, List<FilterView.FilterItem> list){
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "";
        selection += KEY_API_KEY + " = '" + apiKey + "'";
        // A null or empty list only clears this key's rows; the provider call is skipped.
        if (null == list || list.size() == 0){
            contentResolver.delete(mUri, selection, null);
        } else {
            ContentValues[] valueses = new ContentValues[list.size()];
            int index = 0;
            for (FilterView.FilterItem filterItem : list) {
                valueses[index] = toContentValues(apiKey, filterItem);
                index++;
            }
            // The rows and the key's selection go together in one Bundle, so the provider receives
            // the old-row filter and the new rows in a single call.
            Bundle bundle = CacheUtil.toBundle(mUri, selection, null, valueses);
            contentResolver.call(mUri, "function_cache", null, bundle);
        }
    }
}
