/*
 * Caches flow cases grouped by an api key string, one row per case holding its id and its full
 * JSON. updateAll writes a list for one key, or deletes that key's rows when the list is empty.
 * getAllByApiKey reads them back by the same key and rebuilds each DTO from JSON through build.
 * Both methods are synchronized on the class, so a read from here cannot interleave with a write
 * from here in the same process.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表的cache
 */

public class FlowCasesCache {

    public static final String TABLE_NAME = "table_flow_cases_cache";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_FLOW_CASE_ID = "flow_case_id";
    public static final String KEY_JSON = "json";

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_FLOW_CASE_ID,
            KEY_JSON
    };

    private static final String TAG = FlowCasesCache.class.getName();


    /**
     * Positions in PROJECTION; reordering that array requires changing these to match.
     */
    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _FLOW_CASE_ID = 2;
    private static final int _JSON = 3;

    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + " (" +
            KEY_MAIN_ID + " integer primary key autoincrement, " +
            KEY_API_KEY + " text, " +
            KEY_FLOW_CASE_ID + " bigint, " +
            KEY_JSON + " text, " +
            "login_account bigint, table_version integer); ";



    /**
     * Returns 0 for a null cursor; otherwise reads the flow_case_id column of the current row, so
     * the cursor must already sit on a row.
     */
    public static long getFlowCaseId(Cursor cursor) {
        long flowCaseId = 0;
        if (null == cursor) {
            return flowCaseId;
        }

        flowCaseId = cursor.getLong(_FLOW_CASE_ID);

        return flowCaseId;
    }

    /**
     * Returns null for a null cursor; otherwise the result is whatever GsonHelper parses from the
     * json column of the current row.
     */
    public static FlowCaseDTO build(Cursor cursor) {
        if (null == cursor) {
            return null;
        }

        return GsonHelper.fromJson(cursor.getString(_JSON), FlowCaseDTO.class);
    }


    /**
     * flowCaseDTO must be non-null because getId is called on it. apiKey is stored as given, so
     * the rows are found later only by that exact string.
     */
    public static ContentValues toContentValues(FlowCaseDTO flowCaseDTO, String apiKey){
        ContentValues values = new ContentValues();

        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_FLOW_CASE_ID, flowCaseDTO.getId());
        values.put(KEY_JSON, GsonHelper.toJson(flowCaseDTO));

        return values;
    }


    /**
     * context must be non-null, since its resolver is fetched before any other check.
     */
    public synchronized static void updateAll(Context context, String apiKey, List<FlowCaseDTO> flowCaseDTOList) {
        String selection;
        ContentResolver resolver = context.getContentResolver();
        // A null or empty list deletes only the rows whose api_key equals apiKey; rows stored
        // under other keys stay.
        if (null == flowCaseDTOList || flowCaseDTOList.size() == 0) {
            selection = KEY_API_KEY + " = " + "'" + apiKey + "'";
            resolver.delete(CacheProvider.CacheUri.FLOWCASE_CACHE, selection, null);
            return;
        }

        // Cache flowCases
        ContentValues[] contentValues = new ContentValues[flowCaseDTOList.size()];
        for (int i = 0; i < flowCaseDTOList.size(); i++) {
            contentValues[i] = toContentValues(flowCaseDTOList.get(i), apiKey);
        }

        // The same api_key selection is packed with the rows, so the provider's "function_cache"
        // call is told which key the rows belong to.
        selection = KEY_API_KEY + " = " + "'" + apiKey + "'";
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.FLOWCASE_CACHE, selection, null, contentValues);
        resolver.call(CacheProvider.CacheUri.FLOWCASE_CACHE, "function_cache",null, bundle);
    }


    public synchronized static List<FlowCaseDTO> getAllByApiKey(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        List<FlowCaseDTO> flowCaseDTOList = new ArrayList<>();

        Cursor cursor = null;
        try {
            String selection = KEY_API_KEY + " = " + "'" + apiKey + "'";
            cursor = resolver.query(CacheProvider.CacheUri.FLOWCASE_CACHE, PROJECTION, selection, null, null);
            // No sort order is passed, so rows come back in the provider's default order, each
            // rebuilt from its JSON.
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    flowCaseDTOList.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }

        return flowCaseDTOList;
    }
}
