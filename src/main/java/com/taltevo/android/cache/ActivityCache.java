package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;

import java.util.List;

/**
 * Caches activity lists, one row per activity, tagged with the api key of the list request that
 * returned them; lists read them with a CursorLoader on CacheUri.ACTIVITY filtered by "api_key".
 */
public class ActivityCache {

    public static final String TABLE_NAME = "table_activity";

    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_JSON = "json";

    public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_POST_ID, KEY_JSON};

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_POST_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The activity of the cursor's current row (a PROJECTION cursor); null when unreadable.
     */
    public static ActivityDTO build(Cursor cursor) {
        int index = cursor.getColumnIndex(KEY_JSON);
        String json = index < 0 ? null : cursor.getString(index);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, ActivityDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the activities stored under apiKey (the first page of a list).
     */
    public static void update(Context context, String apiKey, List<ActivityDTO> activities) {
        if (context == null || apiKey == null) {
            return;
        }
        KeyJsonTable.replace(context, CacheProvider.CacheUri.ACTIVITY, KEY_API_KEY + " = ?",
                new String[]{apiKey}, toValues(apiKey, activities));
    }

    /**
     * Adds activities after those stored under apiKey (a further page).
     */
    public static void incrementUpdate(Context context, String apiKey, List<ActivityDTO> activities) {
        if (context == null || apiKey == null || activities == null || activities.isEmpty()) {
            return;
        }
        try {
            context.getContentResolver().bulkInsert(CacheProvider.CacheUri.ACTIVITY, toValues(apiKey, activities));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ContentValues[] toValues(String apiKey, List<ActivityDTO> activities) {
        if (activities == null) {
            return new ContentValues[0];
        }
        ContentValues[] values = new ContentValues[activities.size()];
        for (int i = 0; i < activities.size(); i++) {
            ActivityDTO activity = activities.get(i);
            if (activity == null) {
                continue;
            }
            values[i] = new ContentValues();
            values[i].put(KEY_API_KEY, apiKey);
            values[i].put(KEY_POST_ID, activity.getPostId());
            values[i].put(KEY_JSON, GsonHelper.toJson(activity));
        }
        return values;
    }
}
