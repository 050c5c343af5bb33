/*
 * Keeps a per-api-key cache of RemindTrusteesDTO objects in a separate table and provider URI,
 * each row holding the DTO as Gson JSON plus its target detail id. updateAll hands a whole list to
 * the provider's function_cache call, or deletes the key's rows when the list is null or empty.
 * getRemindTrusteesDTOS decodes them back. deleteByApiKey and updateItem address a single row by
 * api key plus target detail id. updateItem first queries for that row and then updates it or
 * inserts a new one.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.ArrayList;
import java.util.List;

public class RemindTrusteesMeCache {

    public static final String TABLE_NAME = "table_remind_me_trustees";

    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_TARGET_DETAIL_ID = "target_detail_id";

    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + KEY_TARGET_DETAIL_ID + " bigint, "
            + "login_account bigint, "
            + "table_version integer"
            +");";

    /**
     * {@link #PROJECTION}
     */
    private static final int _MAIN_ID = 0;
    /**
     * Each index must match its key's position in PROJECTION. build relies on JSON being at
     * position 2.
     */
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;
    private static final int _TARGET_DETAIL_ID = 3;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
            KEY_TARGET_DETAIL_ID
    };

    private static final String TAG = RemindTrusteesMeCache.class.getSimpleName();

    /**
     * Reads the JSON column at the cursor's current position, so the caller must have moved onto a
     * row first. A null cursor returns null.
     */
    public static RemindTrusteesDTO build(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        return GsonHelper.fromJson(cursor.getString(_JSON), RemindTrusteesDTO.class);
    }

    /**
     * Calls dto.getTargetDetailId directly, so a null dto fails here. updateItem rules that case
     * out before calling.
     */
    private static ContentValues toContentValues(String apiKey, RemindTrusteesDTO dto) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_JSON, GsonHelper.toJson(dto));
        cv.put(KEY_TARGET_DETAIL_ID, dto.getTargetDetailId());
        return cv;
    }

    public static synchronized void updateAll(Context context, String apiKey, List<RemindTrusteesDTO> dtos) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = CacheProvider.CacheUri.REMIND_TRUSTEES_ME;
        // The escaped literal is needed because the selection is passed on through the bundle with
        // null arguments rather than bound.
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));

        // A null or empty list deletes the key's rows and returns without calling the provider.
        if (null == dtos || dtos.size() == 0) {
            cr.delete(uri, selection, null);
            return;
        }

        ContentValues[] ctv = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); ++i) {
            ctv[i] = toContentValues(apiKey, dtos.get(i));
        }

        // All rows and the api-key selection go to the provider in one function_cache call.
        Bundle bd = CacheUtil.toBundle(uri, selection, null, ctv);
        cr.call(uri, "function_cache", null, bd);
    }

    public static synchronized List<RemindTrusteesDTO> getRemindTrusteesDTOS(Context context, String apiKey) {
        ContentResolver cr = context.getContentResolver();
        List<RemindTrusteesDTO> dtos = new ArrayList<>();
        Cursor c = null;
        try{
            Uri uri = CacheProvider.CacheUri.REMIND_TRUSTEES_ME;
            String selection = KEY_API_KEY + " = ?";
            c = cr.query(uri, PROJECTION, selection, new String[] {String.valueOf(apiKey)}, null);
            if (c != null) {
                while (c.moveToNext()) {
                    // Rows become DTOs in the order the provider's cursor returns them.
                    dtos.add(build(c));
                }
            }
        } finally {
            Utils.close(c);
        }

        return dtos;
    }

    /**
     * Removes the row for one api key and target detail id. Nothing happens when the api key is
     * null or empty per Utils.isNullString, or when the id is null or 0. The id is concatenated
     * into the SQL as a number, while the api key is bound as an argument.
     */
    public static synchronized void deleteByApiKey(Context context, String apiKey, Long remindTargetDetailId) {
        if (!Utils.isNullString(apiKey) && (null != remindTargetDetailId && remindTargetDetailId != 0)) {
            ContentResolver cr = context.getContentResolver();
            String selection = KEY_API_KEY + " = ? AND " + KEY_TARGET_DETAIL_ID + " = " + remindTargetDetailId;
            cr.delete(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, selection, new String[] {apiKey});
        }
    }

    public static synchronized void updateItem(Context context, String apiKey, RemindTrusteesDTO dto) {
        // Skips the call when the api key, the dto or its target detail id is missing, since the
        // selection below needs both values to single out a row.
        if (Utils.isNullString(apiKey) || null == dto || null == dto.getTargetDetailId()) {
            return;
        }

        ContentValues cv = toContentValues(apiKey, dto);

        ContentResolver cr = context.getContentResolver();
        String selection = KEY_API_KEY + " = ? AND " + KEY_TARGET_DETAIL_ID + " = " + dto.getTargetDetailId();
        String[] selectionArgs = new String[] {apiKey};
        Cursor c = null;
        try {
            c = cr.query(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, PROJECTION, selection, selectionArgs, null);
            // If a matching row exists, it is overwritten with the new JSON; otherwise a new row
            // is inserted. Calling this again for the same id therefore adds no duplicate.
            if (c != null && c.moveToNext()) {
                cr.update(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, cv, selection, selectionArgs);
            } else {
                cr.insert(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, cv);
            }
        } finally {
            // The cursor is used only to test existence, and it is closed after the write.
            Utils.close(c);
        }
    }
}
