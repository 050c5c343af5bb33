/*
 * Caches launchpad app categories in a table reached through a content provider, one row per
 * category, grouped under a cache key the caller supplies. deConstruct turns a category into a row
 * and stores its app list as a JSON string. build turns a cursor row back into a category by
 * parsing that JSON. update writes a whole list for one key: a null or empty list deletes the
 * key's rows, otherwise all rows go to the provider with the key's selection in a single call.
 * getAppCategories reads the key's rows back and keeps only categories that have at least one app.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class LaunchPadAppCategoryCache {

    public static final String TABLE_NAME = "table_launchpad_app_category";
    public static final String KEY_MAIN_ID ="_id";
    public static final String KEY_CACHE_KEY ="cache_key";
    public static final String KEY_NAME ="name";
    public static final String KEY_ICON_URL ="icon_url";
    public static final String KEY_APP_LIST ="app_list";


    /**
     * The column order here fixes the cursor indexes below, so reordering it without changing the
     * indexes makes build read the wrong columns.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_NAME,
            KEY_ICON_URL,
            KEY_APP_LIST
    };

    public static final int _MAIN_ID = 0;
    public static final int _CACHE_KEY = 1;
    public static final int _NAME = 2;
    public static final int _ICON_URL = 3;
    public static final int _APP_LIST = 4;

    /**
     * login_account and table_version exist in the table, but deConstruct puts no value for either
     * of them.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_NAME + " text, "
            + KEY_ICON_URL + " text, "
            + KEY_APP_LIST + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + "); ";


    /**
     * Reads the current row by index, so the cursor must come from a query that used PROJECTION
     * and must already sit on a row. A null cursor gives an empty category, not null.
     */
    public static LaunchPadCategoryDTO build(Cursor cursor) {
        LaunchPadCategoryDTO appCategoryDTO = new LaunchPadCategoryDTO();

        if (cursor != null) {
            appCategoryDTO.setName(cursor.getString(_NAME));
            appCategoryDTO.setIconUrl(cursor.getString(_ICON_URL));
            // If the app list JSON fails to parse, the error is printed and swallowed, so the
            // category still comes back with its name and icon but without parsed apps.
            try {
                appCategoryDTO.setAppDtos(
                        GsonHelper.fromJson(cursor.getString(_APP_LIST),
                        new TypeToken<List<AppDTO>>() {}.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return appCategoryDTO;
    }

    /**
     * A null module gives an empty ContentValues rather than null, so update still puts an entry
     * for it in the array it sends.
     */
    public static ContentValues deConstruct(String cacheKey, LaunchPadCategoryDTO module) {

        ContentValues values = new ContentValues();

        if (module != null) {

            values.put(KEY_CACHE_KEY, cacheKey);
            values.put(KEY_NAME, module.getName());
            values.put(KEY_ICON_URL, module.getIconUrl());
            values.put(KEY_APP_LIST, GsonHelper.toJson(module.getAppDtos()));
        }

        return values;
    }


    public static synchronized void update(Context context, String cacheKey, List<LaunchPadCategoryDTO> appCateGoryDtos) {
        if (context == null)
            return;
        ContentResolver resolver = context.getContentResolver();

        // The delete and the provider call both use this one selection, so both act on exactly the
        // rows stored under this key.
        String where = KEY_CACHE_KEY + " = " + sqlString(cacheKey);
        if(appCateGoryDtos == null || appCateGoryDtos.size() == 0){
            resolver.delete(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, where, null);
        } else {
            // Builds one ContentValues per category, in list order, each tagged with cacheKey.
            ContentValues[] values = new ContentValues[appCateGoryDtos.size()];
            int index = 0;
            for (LaunchPadCategoryDTO appCateGoryDto : appCateGoryDtos) {
                values[index] = deConstruct(cacheKey, appCateGoryDto);
                index++;
            }

            // Packs the URI, the selection and the rows into a Bundle, so the provider's
            // "function_cache" method receives the selection and the new rows together in one call
            // rather than as separate delete and insert requests.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, where, null,values);
            resolver.call(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, "function_cache", null, bundle);
        }
    }


    /**
     * Returns a new list on every call. It is empty when the context is null, when no row matches,
     * or when the query throws before any row is read.
     */
    public static synchronized List<LaunchPadCategoryDTO> getAppCategories(Context context, String cacheKey) {
        List<LaunchPadCategoryDTO> appCategoryDtos = new ArrayList<LaunchPadCategoryDTO>();
        if (context == null)
            return appCategoryDtos;


        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        String where = KEY_CACHE_KEY + " = " + sqlString(cacheKey);
        try {
            cursor = resolver.query(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, PROJECTION, where, null,
                    null);

            // moveToFirst guards the do-while, so an empty cursor adds nothing.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LaunchPadCategoryDTO appCategoryDto = build(cursor);
                    // Categories with a null or empty app list are dropped, because
                    // CollectionUtils.isNotEmpty returns false for null.
                    if (null != appCategoryDto && CollectionUtils.isNotEmpty(appCategoryDto.getAppDtos())){
                        appCategoryDtos.add(appCategoryDto);
                    }
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            // Any failure during the query or the read is printed, and the categories collected so
            // far are returned.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor both on success and after an exception.
            if(cursor != null){
                cursor.close();
            }
        }
        return appCategoryDtos;
    }

    /**
     * String.valueOf turns a null key into the text null. sqlEscapeString then wraps the value in
     * single quotes and doubles any quote inside it, e.g. it's becomes 'it''s'.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
