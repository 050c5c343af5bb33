/*
 * Keeps a most-recent-first list of trimmed search keywords, capped at MAX_COUNT. incrementUpdate
 * reads the current list with getAllItems, moves or inserts the keyword at the front and cuts the
 * tail. It then writes the whole list back with descending timestamps, which getAllItems orders by
 * on the next read.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's recent flow case search keywords, newest first, at most MAX_COUNT.
 */
public class WorkflowSearchCache {

    public static final String TABLE_NAME = "table_workflow_search";
    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_UPDATE_TIME = "update_time";

    public static final int MAX_COUNT = 10;

    /**
     * This class writes only the keyword and update_time columns.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_KEYWORD + " text, "
            + KEY_UPDATE_TIME + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * getAllItems reads index 1 of this projection, the keyword column.
     */
    private static final String[] PROJECTION = {KEY_MAIN_ID, KEY_KEYWORD, KEY_UPDATE_TIME};

    /**
     * The keywords, newest first.
     */
    public static List<String> getAllItems(Context context) {
        List<String> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        // _id breaks ties between equal update times, larger ids first.
        try (Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.WORKFLOW_SEAERCH,
                PROJECTION, null, null, KEY_UPDATE_TIME + " DESC, " + KEY_MAIN_ID + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Puts the keyword first (once) and drops the oldest beyond MAX_COUNT.
     */
    public static void incrementUpdate(Context context, String keyword) {
        if (context == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        String trimmed = keyword.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        List<String> keywords = getAllItems(context);
        // List.remove(Object) drops the first equal entry, so a repeated keyword moves to the
        // front instead of appearing twice; for example [a, b, c] plus " b " becomes [b, a, c].
        keywords.remove(trimmed);
        keywords.add(0, trimmed);
        // With ten stored keywords and a new one the list reaches 11, and the last, oldest entry
        // is cut.
        while (keywords.size() > MAX_COUNT) {
            keywords.remove(keywords.size() - 1);
        }
        long now = System.currentTimeMillis();
        ContentValues[] values = new ContentValues[keywords.size()];
        for (int i = 0; i < keywords.size(); i++) {
            values[i] = new ContentValues();
            values[i].put(KEY_KEYWORD, keywords.get(i));
            // Later positions get older times, so the order reads back unchanged.
            values[i].put(KEY_UPDATE_TIME, now - i);
        }
        // The rebuilt list goes out as the full set of rows, with no selection, in one call.
        KeyJsonTable.replace(context, CacheProvider.CacheUri.WORKFLOW_SEAERCH, null, null, values);
    }

    public static void deleteAllItems(Context context) {
        KeyJsonTable.deleteAll(context, CacheProvider.CacheUri.WORKFLOW_SEAERCH);
    }
}
