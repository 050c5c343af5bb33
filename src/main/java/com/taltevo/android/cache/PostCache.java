package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

/**
 * Caches post lists, one row per post, tagged with the api key of the topic list request that
 * returned them; lists read them with a CursorLoader on CacheUri.CONTENT_POST filtered by
 * "api_key".
 */
public class PostCache {

    public static final String TABLE_NAME = "table_post_cache";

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
     * The post of the cursor's current row (a PROJECTION cursor); null when unreadable.
     */
    public static Post build(Cursor cursor) {
        int index = cursor.getColumnIndex(KEY_JSON);
        String json = index < 0 ? null : cursor.getString(index);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, Post.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The post id of the cursor's current row, 0 when unknown.
     */
    public static long getPostId(Cursor cursor) {
        int index = cursor.getColumnIndex(KEY_POST_ID);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    /**
     * Replaces the posts stored under apiKey (the first page of a list).
     */
    public static void update(Context context, String apiKey, List<Post> posts) {
        if (context == null || apiKey == null) {
            return;
        }
        KeyJsonTable.replace(context, CacheProvider.CacheUri.CONTENT_POST, KEY_API_KEY + " = ?",
                new String[]{apiKey}, toValues(apiKey, posts));
    }

    /**
     * Adds posts after those stored under apiKey (a further page).
     */
    public static void incrementUpdate(Context context, String apiKey, List<Post> posts) {
        if (context == null || apiKey == null || posts == null || posts.isEmpty()) {
            return;
        }
        try {
            context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONTENT_POST, toValues(apiKey, posts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ContentValues[] toValues(String apiKey, List<Post> posts) {
        if (posts == null) {
            return new ContentValues[0];
        }
        ContentValues[] values = new ContentValues[posts.size()];
        for (int i = 0; i < posts.size(); i++) {
            Post post = posts.get(i);
            if (post == null) {
                continue;
            }
            values[i] = new ContentValues();
            values[i].put(KEY_API_KEY, apiKey);
            if (post.getPostDTO() != null) {
                values[i].put(KEY_POST_ID, post.getPostDTO().getId());
            }
            values[i].put(KEY_JSON, GsonHelper.toJson(post));
        }
        return values;
    }
}
