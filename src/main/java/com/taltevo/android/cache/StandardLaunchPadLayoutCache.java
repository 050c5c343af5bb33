/*
 * Caches launchpad layout responses per cache key, one row holding the layout id, version code,
 * background color, type and raw layout JSON. update writes a LaunchPadLayoutDTO and reports
 * whether anything changed. It rebuilds ContentValues from the stored row through the same
 * deConstruct path and compares them with the new values; a null response deletes the key's rows.
 * Readers query by cache key or layout id, sort by version_code descending and use only the first
 * row, so the highest version wins. Group lists and display names come from parsing the layout
 * JSON into LayoutJsonDTO.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.LayoutJsonDTO;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class StandardLaunchPadLayoutCache {

    private static final String TAG = StandardLaunchPadLayoutCache.class.getName();

    public static final String TABLE_NAME = "table_standard_launchpad_layout";
    /**
     * key
     */
    public static final String KEY_CACHE_KEY = "cache_key";
    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_LAYOUT_JSON = "layout_json";
    public static final String KEY_LAYOUT_ID = "layout_id";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_BG_COLOR = "bg_color";
    public static final String KEY_TYPE = "type";

    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_LAYOUT_ID + " bigint, "
            + KEY_VERSION_CODE + " bigint, "
            + KEY_LAYOUT_JSON + " text, "
            + KEY_BG_COLOR + " text, "
            + KEY_TYPE + " integer, "
            + "login_account bigint, "
            + "table_version integer"
            + ");";

    /**
     * {@link #PROJECTION}
     */
    private static final int _MAIN_ID = 0;
    /**
     * These indexes follow PROJECTION order and are shared by buildContentValues and getLayoutDto.
     * Reordering PROJECTION without them shifts every field read.
     */
    private static final int _CACHE_KEY = 1;
    private static final int _LAYOUT_ID = 2;
    private static final int _VERSION_CODE = 3;
    private static final int _LAYOUT_JSON = 4;
    private static final int _BG_COLOR = 5;
    private static final int _TYPE = 6;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_LAYOUT_ID,
            KEY_VERSION_CODE,
            KEY_LAYOUT_JSON,
            KEY_BG_COLOR,
            KEY_TYPE,
    };

    /**
     * Yields an empty ContentValues, not null, when the response is null or its layout JSON is
     * null or empty. A null id or type is stored as 0, and version code and color are stored as
     * given.
     */
    private static ContentValues deConstruct(String cacheKey, LaunchPadLayoutDTO response) {
        ContentValues cv = new ContentValues();
        if (response != null && !Utils.isNullString(response.getLayoutJson())) {
            try {
                long layoutId = response.getId() == null ? 0 : response.getId();
                cv.put(KEY_LAYOUT_ID, layoutId);
                cv.put(KEY_CACHE_KEY, cacheKey);
                cv.put(KEY_VERSION_CODE, response.getVersionCode());
                cv.put(KEY_BG_COLOR, response.getBgColor());
                cv.put(KEY_TYPE, response.getType() == null ? 0 : response.getType());
                cv.put(KEY_LAYOUT_JSON, response.getLayoutJson());

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return cv;
    }

    /**
     * Rebuilds a DTO from the current row and passes it through deConstruct, so the old row yields
     * ContentValues with the same keys and value types as new ones. That lets update compare them
     * with equals. A null cursor gives empty values.
     */
    private static ContentValues buildContentValues(Cursor cursor) {
        ContentValues contentValues = new ContentValues();
        if (cursor != null) {
            LaunchPadLayoutDTO layoutDTO = new LaunchPadLayoutDTO();
            layoutDTO.setId(cursor.getLong(_LAYOUT_ID));
            layoutDTO.setVersionCode(cursor.getLong(_VERSION_CODE));
            layoutDTO.setBgColor(cursor.getString(_BG_COLOR));
            layoutDTO.setLayoutJson(cursor.getString(_LAYOUT_JSON));
            // The stored integer is narrowed to byte, matching the byte-typed value deConstruct
            // puts. Numbers outside -128..127 would wrap.
            layoutDTO.setType((byte) cursor.getInt(_TYPE));
            return deConstruct(cursor.getString(_CACHE_KEY), layoutDTO);
        }
        return contentValues;
    }

    /**
     * Returns true when the key's rows were deleted, when a row was inserted, or when the stored
     * values differ from the new ones. It returns false for a null context or empty key, and when
     * an identical row already exists. Example: the same id, version, color, type and JSON compare
     * equal, so the result is false, but the update still runs.
     */
    public static synchronized boolean update(Context context, String cacheKey, LaunchPadLayoutDTO response) {
        boolean isUpdate = false;
        if (context == null || Utils.isNullString(cacheKey)) {
            return isUpdate;
        }
        ContentResolver cr = context.getContentResolver();

        String selection = KEY_CACHE_KEY + " = ?";
        String[] selectionArgs = new String[] {cacheKey};
        
        // A null response clears every cached layout for the key and counts as a change.
        if (response == null) {
            cr.delete(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, selection, selectionArgs);
            return true;
        }

        ContentValues cv = deConstruct(cacheKey,response);

		if(cv == null){
		    return isUpdate;
        }

        Cursor c = null;
        try{
            // Sorting by version descending makes the comparison use the highest-version row for
            // the key.
            c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, selectionArgs, KEY_VERSION_CODE + " DESC");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                ContentValues oldValues = buildContentValues(c);
                isUpdate = !oldValues.equals(cv);
                // The update targets every row with this cache key, not only the one compared
                // above.
                cr.update(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, cv, selection, selectionArgs);
            } else {
                cr.insert(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, cv);
                isUpdate = true;
            }
        } finally {
            Utils.close(c);
        }
        return isUpdate;
    }

    /**
     * Looks up by layout id instead of cache key, embedding the id as a number in the SQL. It is
     * not synchronized like the key-based readers. A null id or null context gives an empty list.
     */
    public static List<ItemGroupDTO> getLayoutGroupById(Context context, Long layoutId) {
        List<ItemGroupDTO> result = new ArrayList<>();
        if (context == null) {
            return result;
        }

        ContentResolver cr = context.getContentResolver();

        if (layoutId != null) {
            String selection = KEY_LAYOUT_ID + " = " + layoutId;
            Cursor c = null;
            try {
                c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
                if (c != null && c.moveToNext()) {
                    // Only the groups of the highest-version row are used. JSON without groups
                    // leaves the list empty.
                    LayoutJsonDTO layoutJsonDTO = GsonHelper.fromJson(c.getString(_LAYOUT_JSON), LayoutJsonDTO.class);
                    if (layoutJsonDTO != null && layoutJsonDTO.getGroups() != null) {
                        result.addAll(layoutJsonDTO.getGroups());
                    }
                }
            } finally {
                Utils.close(c);
            }
        }

        // Logs either the empty-groups message naming the id or the group list itself.
        String msg = CollectionUtils.isEmpty(result) ? "launchpad layout<" + layoutId + "> groups empty!!!" : result.toString();
        ELog.d(TAG, msg);

        return result;
    }

    /**
     * Returns the groups from the highest-version layout JSON for the key. A null context, an
     * empty key or a missing row gives an empty list.
     */
    public static synchronized List<ItemGroupDTO> getLayoutGroup(Context context, String cacheKey) {
        List<ItemGroupDTO> layoutGroup = new ArrayList<>();

        if (context == null) {
            return layoutGroup;
        }

        ContentResolver cr = context.getContentResolver();

        if (!Utils.isNullString(cacheKey)) {
            String selection = KEY_CACHE_KEY + " = ?";
            Cursor c = null;
            try {
                c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, new String[] {cacheKey}, KEY_VERSION_CODE + " DESC");
                if (c != null && c.moveToNext()) {
                    LayoutJsonDTO layoutJsonDTO = GsonHelper.fromJson(c.getString(_LAYOUT_JSON), LayoutJsonDTO.class);
                    if (layoutJsonDTO != null && layoutJsonDTO.getGroups() != null) {
                        layoutGroup.addAll(layoutJsonDTO.getGroups());
                    }
                }
            } finally {
                Utils.close(c);
            }
        }

        return layoutGroup;
    }

    /**
     * Never returns null: without a context, key or row, it returns a freshly constructed DTO
     * whose fields are unset, so callers must check the fields themselves.
     */
    public static synchronized LaunchPadLayoutDTO getLayoutDto(Context context, String cacheKey) {
        LaunchPadLayoutDTO layoutDTO = new LaunchPadLayoutDTO();

        if (context == null) {
            return layoutDTO;
        }

        ContentResolver cr = context.getContentResolver();

        if (!Utils.isNullString(cacheKey)) {
            String selection = KEY_CACHE_KEY + " = ?";
            Cursor c = null;
            try {
                c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, new String[] {cacheKey}, KEY_VERSION_CODE + " DESC");
                if (c != null && c.moveToNext()) {
                    layoutDTO = new LaunchPadLayoutDTO();
                    layoutDTO.setId(c.getLong(_LAYOUT_ID));
                    layoutDTO.setVersionCode(c.getLong(_VERSION_CODE));
                    layoutDTO.setBgColor(c.getString(_BG_COLOR));
                    layoutDTO.setType((byte) c.getInt(_TYPE));

                    // The layout JSON is copied as raw text, not parsed.
                    layoutDTO.setLayoutJson(c.getString(_LAYOUT_JSON));
                }
            } finally {
                Utils.close(c);
            }
        }
        return layoutDTO;
    }

    /**
     * 只查询背景颜色，无缓存时返回null
     */
    public static synchronized String getLayoutBackgroundColor(Context context, String cacheKey) {
        String layoutBgColor = null;

        if (context == null) {
            return "";
        }

        ContentResolver cr = context.getContentResolver();

        if (!Utils.isNullString(cacheKey)) {
            String selection = KEY_CACHE_KEY + " = ?";
            Cursor c = null;
            try {
                // Only the color column is requested, so it sits at index 0 rather than at
                // _BG_COLOR.
                c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, new String[] {KEY_BG_COLOR}, selection, new String[] {cacheKey}, KEY_VERSION_CODE + " DESC");
                if (c != null && c.moveToNext()) {
                    layoutBgColor = c.getString(0);
                }
            } finally {
                Utils.close(c);
            }
        }

        return layoutBgColor;
    }


    /**
     * {@code return true}没数据，{@code false}有数据<br/>
     */
    public static boolean isLayoutEmpty(Context context, Long layoutId) {
        boolean empty = true;
        ContentResolver cr = context.getContentResolver();

        if (layoutId != null) {
            String selection = KEY_LAYOUT_ID + " = " + layoutId;
            Cursor c = null;
            try {
                c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, new String[] {"COUNT(*)"}, selection, null, KEY_VERSION_CODE + " DESC");
                if (c != null && c.moveToFirst()) {
                    // The single COUNT(*) column is read; any nonzero count means the layout is
                    // cached.
                    empty = 0 == c.getInt(0);
                }
            } finally {
                Utils.close(c);
            }
        }

        return empty;
    }

    /**
     * Returns the highest cached version code for the key. It returns null when the key or context
     * is null or no row matches, and logs which case occurred.
     */
    public static Long getLaunchPadLayoutVersion(Context context, String cacheKey) {
        Long versionCode = null;
        if (cacheKey == null || context == null) {
            return versionCode;
        }
        ContentResolver cr = context.getContentResolver();
        String selection = KEY_CACHE_KEY + " = ?";
        Cursor c = null;
        try{
            c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, new String[] {cacheKey}, KEY_VERSION_CODE + " DESC");
            if (c != null && c.moveToNext()) {
                versionCode = c.getLong(_VERSION_CODE);
            }
        } finally {
            Utils.close(c);
        }

        String msg = versionCode == null ? "launch pad version empty !!!" : "launch pad version: " + versionCode;
        ELog.d(TAG, msg);

        return versionCode;
    }

    /**
     * Returns the display name from the highest-version layout JSON. An empty string is returned
     * for a null context, a missing row or JSON without a name.
     */
    public static String getLaunchPadLayoutDisplayName(Context context, String cacheKey) {
        String displayName = "";

        if (context == null) {
            return displayName;
        }

        ContentResolver cr = context.getContentResolver();
        String selection = KEY_CACHE_KEY + " = ?";
        Cursor c = null;
        try{
            // String.valueOf is applied to the key, so a null key is sent as the text "null".
            c = cr.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, new String[] {String.valueOf(cacheKey)}, KEY_VERSION_CODE + " DESC");
            if (c != null && c.moveToNext()) {
                LayoutJsonDTO layoutJsonDTO = GsonHelper.fromJson(c.getString(_LAYOUT_JSON), LayoutJsonDTO.class);
                if (layoutJsonDTO != null && layoutJsonDTO.getDisplayName() != null) {
                    displayName = layoutJsonDTO.getDisplayName();
                }
            }
        } finally {
            Utils.close(c);
        }

        // Logs whether a display name was found.
        String msg = TextUtils.isEmpty(displayName) ? "launch pad displayName empty !!!" : "launch pad displayName: " + displayName;
        ELog.d(TAG, msg);

        return displayName;
    }
}
