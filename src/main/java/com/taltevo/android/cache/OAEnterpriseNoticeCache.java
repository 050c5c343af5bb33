/*
 * Caches enterprise notices (MyEnterpriseNoticeDTO) per account in a provider table, in the same
 * pattern as OAAssociatesCache. toContentValues flattens a notice into columns plus its full JSON
 * in _json, and reads rebuild notices only from _json. Here single-row update and query match on
 * both id and api_key, so one notice id can be cached separately for different accounts, while
 * delete still matches id alone. The readFlag column backs queryUnReadCount. Resolver-facing
 * methods are static synchronized, so they run one at a time on the class lock.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class OAEnterpriseNoticeCache {
    private static final String TAG = OAAssociatesCache.class.getSimpleName();
    public static final Uri URI = CacheProvider.CacheUri.OA_ENTERPRISE_NOTICE_CACHE;
    public static final String TABLE_NAME = "table_oa_enterprise_notice";

    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_PUBLISHER = "publisher";
    public static final String KEY_SECRET_FLAG = "secretFlag";
    public static final String KEY_STATUS = "status";
    public static final String KEY_READ_FLAG = "readFlag";
    public static final String KEY_JSON = "_json";

    public static final String _ID = "_id";

    /**
     * login_account and table_version are declared but never written or read by this class; _id is
     * not fetched by PROJECTION.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (_id integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_ID + " bigint, "
            + KEY_TITLE + " text, "
            + KEY_SUMMARY + " text, "
            + KEY_CONTENT + " text, "
            + KEY_CREATE_TIME + " bitint, "
            + KEY_PUBLISHER + " text, "
            + KEY_SECRET_FLAG + " integer, "
            + KEY_STATUS + " integer, "
            + KEY_READ_FLAG + " integer, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Columns fetched by the queries; _json is looked up by name, so the order is free, but _json
     * must stay listed.
     */
    private static final String PROJECTION[] = new String[]{
            KEY_API_KEY,
            KEY_ID,
            KEY_TITLE,
            KEY_SUMMARY,
            KEY_CONTENT,
            KEY_CREATE_TIME,
            KEY_PUBLISHER,
            KEY_SECRET_FLAG,
            KEY_STATUS,
            KEY_READ_FLAG,
            KEY_JSON
    };

    /**
     * Maps a notice to a row for uuid; object must not be null. Only two fields are adjusted.
     * createTime is stored as its getTime() value, or NULL if absent. A null readFlag is stored as
     * 1, so that notice is not counted by queryUnReadCount. Other null fields are put as null and
     * stored as NULL.
     */
    public static ContentValues toContentValues(final MyEnterpriseNoticeDTO object, @NotNull String uuid) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, uuid);
        values.put(KEY_ID, object.getId());
        values.put(KEY_TITLE, object.getTitle());
        values.put(KEY_SUMMARY, object.getSummary());
        values.put(KEY_CONTENT, object.getContent());
        values.put(KEY_CREATE_TIME, null == object.getCreateTime() ? null : object.getCreateTime().getTime());
        values.put(KEY_PUBLISHER, object.getPublisher());
        values.put(KEY_SECRET_FLAG, object.getSecretFlag());
        values.put(KEY_STATUS, object.getStatus());
        values.put(KEY_READ_FLAG, null == object.getReadFlag() ? 1 : object.getReadFlag());
        values.put(KEY_JSON, GsonHelper.toJson(object));
        return values;
    }

    /**
     * Parses the current row's _json; a NULL or empty value gives null, which queryAll uses to
     * skip the row.
     */
    public static MyEnterpriseNoticeDTO build(final Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
        if (!TextUtils.isEmpty(json)) {
            return GsonHelper.newGson().fromJson(json, MyEnterpriseNoticeDTO.class);
        }
        return null;
    }

    /**
     * Deletes by id across all accounts and returns the provider's count; for id 7 the selection
     * is id = '7'.
     */
    public static synchronized int delete(final Context context, final long id) {
        int count = 0;
        final ContentResolver contentResolver = context.getContentResolver();
        String where = OAEnterpriseNoticeCache.KEY_ID + " = " + "'" + id + "'";
        count = contentResolver.delete(URI, where, null);
        return count;
    }

    /**
     * Upsert keyed on id and account. For id 7 and uuid "u1" the selection is id = '7' AND api_key
     * = 'u1'. A hit updates those rows and a miss inserts a new one. A null id is keyed as 0 in
     * the selection. A null object is ignored.
     */
    public static synchronized void update(final Context context, final MyEnterpriseNoticeDTO object, @NotNull String uuid) {
        if (null == object) {
            return;
        }

        Cursor cursor = null;
        do {
            Long id = null == object.getId() ? 0l : object.getId();

            final ContentResolver contentResolver = context.getContentResolver();
            final ContentValues values = toContentValues(object, uuid);
            String where = KEY_ID + " = " + "'" + id + "'" + " AND " + KEY_API_KEY + " = " + "'" + uuid + "'";

            try {
                // The cursor only signals whether a row exists; finally closes it whether update
                // or insert runs or throws.
                cursor = contentResolver.query(URI, PROJECTION, where, null, null);
                if (null != cursor && cursor.moveToNext()) {
                    contentResolver.update(URI, values, where, null);
                } else {
                    contentResolver.insert(URI, values);
                }
            } finally {
                Utils.close(cursor);
            }
        } while (false);
    }

    /**
     * Returns the notice for id under account uuid, parsed from the first match's _json, or null
     * when id is null or nothing matches. A null uuid is concatenated as the text null, so it
     * matches only rows whose api_key is the string 'null'.
     */
    public static synchronized MyEnterpriseNoticeDTO query(final Context context, final Long id, final String uuid) {
        MyEnterpriseNoticeDTO obj = null;
        Cursor cursor = null;

        do {
            if (null == id) {
                break;
            }

            final ContentResolver contentResolver = context.getContentResolver();
            String where = KEY_ID + " = " + "'" + id + "'" + " AND " + KEY_API_KEY + " = " + "'" + uuid + "'";
            try {
                cursor = contentResolver.query(URI, PROJECTION, where, null, null);

                if (cursor != null && cursor.moveToNext()) {
                    String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                    return GsonHelper.fromJson(json, MyEnterpriseNoticeDTO.class);
                }
            } finally {
                Utils.close(cursor);
            }
        } while (false);

        return obj;
    }

    /**
     * Counts unread notices for the account by fetching every row with readFlag = '0' and taking
     * the cursor's row count. Rows with readFlag 1, NULL or any other value are not counted. It
     * returns 0 when the cursor is null.
     */
    public static synchronized long queryUnReadCount(final Context context, String uuid) {
        final ContentResolver contentResolver = context.getContentResolver();
        final String selection = KEY_API_KEY + " = " + "'" + uuid + "'" + " AND " + KEY_READ_FLAG + " = " + "'0'";
        Cursor cursor = null;
        long longCount = 0l;

        try {
            cursor = contentResolver.query(URI, PROJECTION, selection, null, null);

            if (null != cursor) {
                longCount = cursor.getCount();
            }
        } finally {
            Utils.close(cursor);
        }

        return longCount;
    }

    /**
     * Returns all notices for the account, in provider order, skipping rows with an empty _json.
     * The list is empty, never null, when nothing matches.
     */
    public static synchronized List<MyEnterpriseNoticeDTO> queryAll(@NotNull final Context context, @NotNull String uuid) {
        final ContentResolver contentResolver = context.getContentResolver();
        final String selection = KEY_API_KEY + " = " + "'" + uuid + "'";
        Cursor cursor = null;
        List<MyEnterpriseNoticeDTO> list = new ArrayList<>();

        try {
            cursor = contentResolver.query(URI, PROJECTION, selection, null, null);

            while (cursor != null && cursor.moveToNext()) {
                MyEnterpriseNoticeDTO object = build(cursor);
                if (null != object) {
                    list.add(object);
                }
            }
        } finally {
            Utils.close(cursor);
        }

        return list;
    }

    /**
     * Inserts every notice for uuid in one bulkInsert, without the id-and-account lookup that
     * update makes; a null or empty list does nothing.
     */
    public static synchronized void incrementUpdate(final Context context, final String uuid, final List<MyEnterpriseNoticeDTO> list) {
        if (null == list || 0 == list.size()) {
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();
        ContentValues[] valuesArray = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = toContentValues(list.get(i), uuid);
            valuesArray[i] = values;
        }

        contentResolver.bulkInsert(URI, valuesArray);
    }

    /**
     * A null or empty list deletes all of uuid's rows. Otherwise the converted rows and the
     * api_key selection are bundled by CacheUtil.toBundle and passed to the provider in one call
     * named "function_cache".
     */
    public static synchronized void updateAll(final Context context, final String uuid, final List<MyEnterpriseNoticeDTO> list) {
        final ContentResolver contentResolver = context.getContentResolver();
        if (null == list || 0 == list.size()) {
            String selection = KEY_API_KEY + " = " + "'" + uuid + "'";
            contentResolver.delete(URI, selection, null);
            return;
        }

        ContentValues[] valuesArray = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = toContentValues(list.get(i), uuid);
            valuesArray[i] = values;
        }

        contentResolver.call(URI, "function_cache", null, CacheUtil.toBundle(URI, KEY_API_KEY+" = '"+uuid+"'", null, valuesArray));
    }
}
