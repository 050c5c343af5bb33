/*
 * Caches RemindDTO objects per api key in a provider table. Each row stores the DTO as JSON plus
 * remind_id and remind_identifier copied out of it, so rows can be found by either value.
 * updateAll and incrementUpdate write whole lists for a key, and getRemindList reads them back.
 * The single-item methods build their filter the same way: a remind_id clause when the id is
 * non-null and nonzero, a bound remind_identifier clause when the identifier is non-empty, joined
 * by AND, and they do nothing when neither applies. updateItem rewrites matching rows and, when
 * the id or identifier changed, does a second pass and posts an UpdateRemindId event.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindId;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.RemindDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提醒
 */
public class RemindCache {

    private static final String TAG = RemindCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_remind";

    public static final String KEY_MAIN_ID = "_id";

    public static final String KEY_API_KEY = "api_key";

    public static final String KEY_JSON = "json";

    public static final String KEY_REMIND_ID = "remind_id";

    public static final String KEY_REMIND_IDENTIFIER = "remind_identifier";

    /**
     * remind_id and remind_identifier are written on every insert and update, so the lookup,
     * update and delete filters can match rows without parsing JSON.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_remind (_id integer primary key autoincrement, api_key text, json text, remind_id bigint, remind_identifier text, login_account bigint, table_version integer);";

    /**
     * PROJECTION order must match the index constants below. _JSON = 2 is the only index read.
     */
    public static final String[] PROJECTION = new String[] {

            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
            KEY_REMIND_ID,
            KEY_REMIND_IDENTIFIER,
    };

    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;
    private static final int _REMIND_ID = 3;
    private static final int _REMIND_IDENTIFIER = 4;


    /**
     * Reads the current cursor row, so the cursor must already be positioned on one. A null cursor
     * gives null.
     */
    public static RemindDTO build(Cursor cursor) {
        if(cursor == null) {
            return null;
        }

        RemindDTO remindDTO = null;
        String json = cursor.getString(_JSON);
        remindDTO = GsonHelper.fromJson(json, RemindDTO.class);
        return remindDTO;
    }

    /**
     * Both getId and getRemindIdentifier are copied into their own columns next to the JSON. obj
     * must be non-null.
     */
    private static ContentValues toContentValues(String apiKey, RemindDTO obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(obj));
        values.put(KEY_REMIND_ID, obj.getId());
        values.put(KEY_REMIND_IDENTIFIER, obj.getRemindIdentifier());
        return values;
    }


    /**
     * The filter is api_key = '<apiKey>', with the key put inline in quotes, and it serves both
     * branches below.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<RemindDTO> list) {
        ContentResolver resolver = context.getContentResolver();

        StringBuilder where = new StringBuilder();
        where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

        // An empty or null list only clears this key's rows.
        if(list == null || list.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.REMIND_CACHE, where.toString(), null);
            return ;
        }

        ContentValues[] values = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i++) {
            values[i] = toContentValues(apiKey, list.get(i));
        }

        // The filter and the new rows go to the provider together in one Bundle through
        // "function_cache".
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.REMIND_CACHE, where.toString(), null, values);
        resolver.call(CacheProvider.CacheUri.REMIND_CACHE, "function_cache", null, bundle);
    }

    /**
     * 增量更新
     */
    public static synchronized void incrementUpdate(Context context, String apiKey, List<RemindDTO> list) {
        // Rows are only added through bulkInsert. Nothing already stored for this key is removed
        // first, and an empty or null list does nothing at all.
        if (list == null || list.size() == 0)
            return;
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = new ContentValues[list.size()];
        for(int i = 0; i < list.size(); i++) {
            values[i] = toContentValues(apiKey, list.get(i));
        }
        resolver.bulkInsert(CacheProvider.CacheUri.REMIND_CACHE,values);
    }


    public static synchronized List<RemindDTO> getRemindList(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        // Returns an empty list, not null, when the cursor is null or no rows match.
        List<RemindDTO> remindDTOList = new ArrayList<>();
        try {
            StringBuilder where = new StringBuilder();
            where.append(KEY_API_KEY).append(" = ").append("'").append(apiKey).append("'");

            cursor = resolver.query(CacheProvider.CacheUri.REMIND_CACHE, PROJECTION, where.toString(), null, null);

            if(cursor != null) {
                RemindDTO remindDTO = null;
                while (cursor.moveToNext()) {
                    remindDTO = build(cursor);
                    remindDTOList.add(remindDTO);
                }
            }

        } finally {
            Utils.close(cursor);
        }

        return remindDTOList;
    }

    /**
     * The lookup ignores api key, so a row stored under any key can match, and only the first
     * matching row is parsed. For example, remindId 5 with identifier "abc" gives remind_id = 5
     * AND remind_identifier = ? with args ["abc"], while remindId 0 leaves just the identifier
     * clause.
     */
    public static synchronized RemindDTO getByRemindId(Context context, Long remindId, String remindIdentifier) {
        RemindDTO remindDTO = null;
        if(context == null) {
            return remindDTO;
        }

        StringBuilder where = new StringBuilder();
        List<String> whereArgs = new ArrayList<>();
        if(remindId != null && remindId != 0L) {
            where.append(KEY_REMIND_ID).append(" = ").append(remindId);
        }

        if(!Utils.isNullString(remindIdentifier)) {
            if(where.length() != 0)
                where.append(" AND ");

            where.append(KEY_REMIND_IDENTIFIER).append(" = ?");
            whereArgs.add(remindIdentifier);
        }

        // With neither an id nor an identifier, it returns null without querying.
        if(where.length() == 0)
            return remindDTO;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try{
            cursor = resolver.query(CacheProvider.CacheUri.REMIND_CACHE, PROJECTION, where.toString(), whereArgs.toArray(new String[0]), null);
            // Both early returns still pass through finally, so the cursor goes to Utils.close.
            // When the cursor holds no row, null is returned below.
            if(cursor == null) {
                return null;
            }else if(cursor.moveToFirst()) {
                String json = cursor.getString(_JSON);
                remindDTO = GsonHelper.fromJson(json, RemindDTO.class);
                return remindDTO;
            }
        }finally {
            Utils.close(cursor);
        }

        return remindDTO;

    }

    /**
     * Adds a new row without looking for an existing one. It is skipped when apiKey is empty or
     * the DTO is null.
     */
    public static synchronized void insertItem(Context context,String apiKey,RemindDTO remindDTO) {
        if (Utils.isNullString(apiKey) || remindDTO == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(CacheProvider.CacheUri.REMIND_CACHE,toContentValues(apiKey,remindDTO));
    }

    /**
     * 每次被编辑的提醒的id都有可能发生变化,所以需要根据原始id和identifier以及原始id和identifier更新
     */
    public static synchronized void updateItem(Context context,String apiKey,Long originalRemindId,String originalRemindIdentifier,RemindDTO remindDTO) {
        // Rows are located by the original id and identifier across every api key. Each matching
        // row is rewritten with the new DTO but keeps its own api_key. When nothing matches, a row
        // is inserted under the caller's apiKey.
        if (Utils.isNullString(apiKey) || remindDTO == null)
            return;
        //识别出操作条件
        StringBuilder args = new StringBuilder();
        List<String> argValues = new ArrayList<>();
        if(originalRemindId != null && originalRemindId != 0L) {
            args.append(KEY_REMIND_ID).append(" = ").append(originalRemindId);
        }

        if(!Utils.isNullString(originalRemindIdentifier)) {
            if(args.length() != 0)
                args.append(" AND ");

            args.append(KEY_REMIND_IDENTIFIER).append(" = ?");
            argValues.add(originalRemindIdentifier);
        }
        if(args.length() == 0)
            return;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only api_key is fetched, because each row's key is needed to scope its update.
            cursor = contentResolver.query(CacheProvider.CacheUri.REMIND_CACHE, new String[]{KEY_API_KEY},args.toString(),argValues.toArray(new String[0]),null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(0);
                    ContentValues values = toContentValues(key,remindDTO);
                    // The copy keeps the original identifier argument first and appends the row's
                    // key, matching placeholder order. With id 5, identifier "abc" and key "k1",
                    // this gives remind_id = 5 AND remind_identifier = ? AND api_key = ? with args
                    // ["abc","k1"].
                    List<String> updateArgs = new ArrayList<>(argValues);
                    updateArgs.add(key);
                    contentResolver.update(CacheProvider.CacheUri.REMIND_CACHE,values,args.toString() + " AND " + KEY_API_KEY + " = ?",updateArgs.toArray(new String[0]));
                }
            } else {
                contentResolver.insert(CacheProvider.CacheUri.REMIND_CACHE,toContentValues(apiKey,remindDTO));
            }
        }finally {
            // Because this block is in finally, the change check and event below also run when the
            // query or an update throws.
            Utils.close(cursor);

            //更新了identifier id 刷新页面  暂时只判断id和identifier不能判断更多的属性
            Long oldId = originalRemindId == null ? 0L:originalRemindId;
            String oldIdentifier = originalRemindIdentifier == null ? "" : originalRemindIdentifier;
            Long newId = remindDTO.getId() == null ? 0L : remindDTO.getId();
            String newIdentifier = remindDTO.getRemindIdentifier() == null ? "" : remindDTO.getRemindIdentifier();
            if (!oldId.equals(newId) || !oldIdentifier.equals(newIdentifier)) {
                // The second pass filters by the new id and identifier, which the first pass just
                // wrote into the matched rows, and rewrites those rows, or inserts when none
                // match. Only after that is the event posted with the new values.
                updateItem(context,apiKey,remindDTO);
                EventBus.getDefault().post(new UpdateRemindId(remindDTO.getId(),remindDTO.getRemindIdentifier()));
            }
        }

    }

    /**
     * Same flow as the public updateItem, but keyed on the DTO's own id and identifier, with no
     * change check and no event.
     */
    private static synchronized void updateItem(Context context,String apiKey,RemindDTO remindDTO) {
        if (Utils.isNullString(apiKey) || remindDTO == null)
            return;

        Long remindId = remindDTO.getId();
        String remindIdentifier = remindDTO.getRemindIdentifier();
        StringBuilder where = new StringBuilder();
        List<String> whereArgs = new ArrayList<>();
        if(remindId != null && remindId != 0L) {
            where.append(KEY_REMIND_ID).append(" = ").append(remindId);
        }

        if(!Utils.isNullString(remindIdentifier)) {
            if(where.length() != 0)
                where.append(" AND ");

            where.append(KEY_REMIND_IDENTIFIER).append(" = ?");
            whereArgs.add(remindIdentifier);
        }
        if(where.length() == 0)
            return;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.REMIND_CACHE, new String[]{KEY_API_KEY},where.toString(),whereArgs.toArray(new String[0]),null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(0);
                    ContentValues values = toContentValues(key,remindDTO);
                    List<String> updateArgs = new ArrayList<>(whereArgs);
                    updateArgs.add(key);
                    contentResolver.update(CacheProvider.CacheUri.REMIND_CACHE,values,where.toString() + " AND " + KEY_API_KEY + " = ?",updateArgs.toArray(new String[0]));
                }

            } else {
                contentResolver.insert(CacheProvider.CacheUri.REMIND_CACHE,toContentValues(apiKey,remindDTO));
            }
        }finally {
            Utils.close(cursor);
        }

    }
    /**
     * Deletes matching rows under every api key. When both criteria are absent it returns without
     * deleting anything.
     */
    public static synchronized void deleteItemById(Context context,Long remindId,String remindIdentifier) {
        StringBuilder where = new StringBuilder();
        List<String> whereArgs = new ArrayList<>();
        if(remindId != null && remindId != 0L) {
            where.append(KEY_REMIND_ID).append(" = ").append(remindId);
        }

        if(!Utils.isNullString(remindIdentifier)) {
            if(where.length() != 0)
                where.append(" AND ");

            where.append(KEY_REMIND_IDENTIFIER).append(" = ?");
            whereArgs.add(remindIdentifier);
        }
        if(where.length() == 0)
            return;
        context.getContentResolver().delete(CacheProvider.CacheUri.REMIND_CACHE,where.toString(),whereArgs.toArray(new String[0]));
    }

    /**
     * Limited to rows of the given apiKey. apiKey is added to the args first because its
     * placeholder leads the final clause. With key "k1", id 5 and identifier "abc", the clause is
     * api_key = ? AND remind_id = 5 AND remind_identifier = ? with args ["k1","abc"].
     */
    public static synchronized void deleteByApiKey(Context context,String apiKey,RemindDTO remindDTO) {
        if (Utils.isNullString(apiKey) || remindDTO == null)
            return;
        Long remindId = remindDTO.getId();
        String remindIdentifier = remindDTO.getRemindIdentifier();
        StringBuilder where = new StringBuilder();
        List<String> whereArgs = new ArrayList<>();
        whereArgs.add(apiKey);
        if(remindId != null && remindId != 0L) {
            where.append(KEY_REMIND_ID).append(" = ").append(remindId);
        }

        if(!Utils.isNullString(remindIdentifier)) {
            if(where.length() != 0)
                where.append(" AND ");

            where.append(KEY_REMIND_IDENTIFIER).append(" = ?");
            whereArgs.add(remindIdentifier);
        }
        // Returning here means a DTO with no id and no identifier never deletes all of this key's
        // rows.
        if(where.length() == 0)
            return;
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(CacheProvider.CacheUri.REMIND_CACHE,KEY_API_KEY + " = ?" + " AND " + where.toString(),whereArgs.toArray(new String[0]));
    }
}
