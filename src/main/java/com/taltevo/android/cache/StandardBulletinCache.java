/*
 * Caches one list of BulletinsCard per cache key, serialized by Gson into a single JSON byte array
 * in the json column. update converts the list with deConstruct, checks for an existing row under
 * the key, and then updates or inserts. get reads the first matching row, and build parses the
 * bytes back into a list. A list that is null, empty or starts with null never reaches the table,
 * so the previous cache for that key stays in place.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.BulletinsCard;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StandardBulletinCache {
    public static final String TABLE_NAME = "table_standard_bulletins";
    /**
     * key
     */
    private static final String KEY_CACHE_KEY = "cache_key";
    private static final String KEY_MAIN_ID = BaseColumns._ID;
    private static final String KEY_JSON = "json";

    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + ");";

    /**
     * {@link #PROJECTION}
     */
    private static final int _MAIN_ID = 0;
    /**
     * These indexes follow PROJECTION order. build reads column 2 as the JSON bytes.
     */
    private static final int _CACHE_KEY = 1;
    private static final int _JSON = 2;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_JSON,
    };
    private static final String TAG = StandardBannerCache.class.getName();

    /**
     * Expects the cursor to be on a row. The bytes are turned into text with the platform default
     * charset, as getBytes does in deConstruct. Malformed JSON is printed and yields an empty
     * list.
     */
    public static List<BulletinsCard> build(Cursor cursor) {
        Gson gson = GsonHelper.newGson();
        List<BulletinsCard> bulletinsCard = new ArrayList<>();
        if (cursor.getBlob(_JSON) != null) {
            try {
                bulletinsCard = gson.fromJson(new String(cursor.getBlob(_JSON)), new TypeToken<List<BulletinsCard>>() {}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return bulletinsCard;
    }

    /**
     * Returns null for a null or empty list, or for a list whose first element is null, and update
     * then writes nothing.
     */
    public static ContentValues deConstruct(String cacheKey,List<BulletinsCard> list){
        Gson gson = GsonHelper.newGson();
        ContentValues cv = new ContentValues();
        if (list != null && list.size() != 0 && list.get(0) != null){
            cv.put(KEY_CACHE_KEY, cacheKey);
            cv.put(KEY_JSON, gson.toJson(list).getBytes());
            return cv;
        }
        return null;
    }

    /**
     * 更新本地缓存
     */
    public static synchronized void update(Context context, String categoryId, List<BulletinsCard> list) {
        // A null list returns early, leaving any cached bulletins for this category untouched.
        if (context == null || list == null) {
            return;
        }

        String selection = KEY_CACHE_KEY + " = ?";
        // The categoryId doubles as the stored cache key, so reads through get must pass the same
        // value.
        String[] selectionArgs = new String[] {String.valueOf(categoryId)};
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = deConstruct(categoryId,list);
        if (cv != null ){
            Cursor c = null;
            try{
                c = cr.query(CacheProvider.CacheUri.STANDARD_BULLETINS_CACHE, PROJECTION, selection, selectionArgs, null);
                // Existing rows under this key are overwritten; a new row is inserted only when
                // the query finds none.
                if (c != null && c.moveToNext()) {
                    cr.update(CacheProvider.CacheUri.STANDARD_BULLETINS_CACHE, cv, selection, selectionArgs);
                } else {
                    cr.insert(CacheProvider.CacheUri.STANDARD_BULLETINS_CACHE, cv);
                }
            } finally {
                Utils.close(c);
            }
        }
    }


    /**
     * 根据categoryId查询缓存数据
     */
    public static synchronized List<BulletinsCard> get(Context context, String categoryId) {
        List<BulletinsCard> bulletinsCard = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String selection = KEY_CACHE_KEY + " = ?";
        Cursor c = null;
        try {
            c = cr.query(CacheProvider.CacheUri.STANDARD_BULLETINS_CACHE, PROJECTION, selection, new String[] {String.valueOf(categoryId)}, null);
            //有数据直接读
            if (c != null && c.moveToNext()) {
                // Only the first matching row is decoded. Without a row, the empty list created
                // above is returned.
                bulletinsCard = build(c);
            }
            //没数据返回空集合
        } finally {
            Utils.close(c);
        }
        return bulletinsCard;
    }
}
