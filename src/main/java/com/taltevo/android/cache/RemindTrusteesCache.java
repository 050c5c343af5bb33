/*
 * Keeps a per-api-key cache of RemindTrusteesDTO objects in a content-provider table, storing each
 * DTO as Gson JSON next to its target detail id. updateAll turns a whole list into ContentValues
 * and hands them, with a selection on the api key, to the provider's function_cache call through
 * CacheUtil.toBundle. A null or empty list deletes that key's rows instead. The readers query by
 * api key with PROJECTION and rebuild each DTO from the JSON column.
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

public class RemindTrusteesCache {

    public static final String TABLE_NAME = "table_remind_trustees";

    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_TARGET_DETAIL_ID = "target_detail_id";

    /**
     * The login_account and table_version columns are part of the schema, but this class never
     * puts values for them.
     */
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
     * Cursor column indexes: each must equal the position of its key in PROJECTION, or build reads
     * the wrong column.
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

    private static final String TAG = RemindTrusteesCache.class.getSimpleName();

    /**
     * Decodes only the JSON column of the cursor's current row, so the caller must already have
     * moved the cursor onto a row. A null cursor gives null.
     */
    public static RemindTrusteesDTO build(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        return GsonHelper.fromJson(cursor.getString(_JSON), RemindTrusteesDTO.class);
    }

    /**
     * The dto must not be null, since its target detail id is read directly. The api key is stored
     * as given.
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
        Uri uri = CacheProvider.CacheUri.REMIND_TRUSTEES;
        // The api key is embedded as an escaped SQL literal because this selection travels to the
        // provider inside the bundle with null selection arguments.
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));

        // A null or empty list clears every row for this api key and skips the provider call
        // entirely.
        if (null == dtos || dtos.size() == 0) {
            cr.delete(uri, selection, null);
            return;
        }

        ContentValues[] ctv = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); ++i) {
            ctv[i] = toContentValues(apiKey, dtos.get(i));
        }

        // The selection and every row's values travel together in one bundle, so the provider
        // receives the whole list in a single call.
        Bundle bd = CacheUtil.toBundle(uri, selection, null, ctv);
        cr.call(uri, "function_cache", null, bd);
    }

    public static synchronized List<RemindTrusteesDTO> getRemindTrusteesDTOS(Context context, String apiKey) {
        ContentResolver cr = context.getContentResolver();
        List<RemindTrusteesDTO> dtos = new ArrayList<>();
        Cursor c = null;
        try{
            Uri uri = CacheProvider.CacheUri.REMIND_TRUSTEES;
            String selection = KEY_API_KEY + " = ?";
            // Here the api key is bound as a selection argument instead of being embedded, since
            // the query takes arguments directly.
            c = cr.query(uri, PROJECTION, selection, new String[] {String.valueOf(apiKey)}, null);
            if (c != null) {
                while (c.moveToNext()) {
                    dtos.add(build(c));
                }
            }
        } finally {
            // Closing in finally releases the cursor even when the query or JSON decoding throws.
            Utils.close(c);
        }

        return dtos;
    }

    /**
     * Returns how many rows are cached for the api key, or 0 when the query yields no cursor. It
     * uses the same query as the list reader but decodes nothing.
     */
    public static synchronized int getRemindTrusteesDTOCount(Context context, String apiKey) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try{
            Uri uri = CacheProvider.CacheUri.REMIND_TRUSTEES;
            String selection = KEY_API_KEY + " = ?";
            c = cr.query(uri, PROJECTION, selection, new String[] {String.valueOf(apiKey)}, null);
            if (c != null) {
                return c.getCount();
            }
        } finally {
            Utils.close(c);
        }

        return 0;
    }

}
