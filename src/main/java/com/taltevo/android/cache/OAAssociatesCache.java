/*
 * Keeps a per-account local copy of moment records (MomentDTO) in a content-provider table reached
 * through URI. Writes flatten each DTO through toContentValues into one row: its scalar fields,
 * its list fields as Gson JSON text, and the whole DTO as JSON in the _json column. Reads rebuild
 * DTOs only from that _json column, in build and query. Rows are scoped by the api_key column,
 * filled from the uuid argument, which queryAll and updateAll filter on, while delete, update and
 * query select by moment id alone. Every method that calls the resolver is static synchronized, so
 * such calls from different threads run one at a time on the class lock.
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
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class OAAssociatesCache {
    private static final String TAG = OAAssociatesCache.class.getSimpleName();
    /**
     * Every read and write in this class goes through this content URI; TABLE_NAME and
     * CREATE_TABLE describe the table behind it, but no method here touches them.
     */
    public static final Uri URI = CacheProvider.CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE;
    public static final String TABLE_NAME = "table_oa_associates_dynamic";

    public static final String _ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_ID = "id";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_TAG_ID = "tagId";
    public static final String KEY_TAG_NAME = "tagName";
    public static final String KEY_SCOPES = "scopes";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_LIKE_COUNT = "likeCount";
    public static final String KEY_COMMENT_COUNT = "commentCount";
    public static final String KEY_CREATOR_UID = "creatorUid";
    public static final String KEY_CREATOR_DETAIL_ID = "creatorDetailId";
    public static final String KEY_CREATOR_NAME = "creatorName";
    public static final String KEY_CREATOR_TIME = "creatorTime";
    public static final String KEY_CREATOR_AVATAR_URL = "creatorAvatarUrl";
    public static final String KEY_ATTACHMENTS = "attachments";
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_FAVOURITES = "favourites";
    public static final String KEY_JSON = "_json";

    /**
     * Besides the DTO columns, the schema declares login_account and table_version, which this
     * class never writes or reads.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (_id integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_ID + " bigint, "
            + KEY_CONTENT + " text, "
            + KEY_CONTENT_TYPE + " text, "
            + KEY_TAG_ID + " integer, "
            + KEY_TAG_NAME + " text, "
            + KEY_SCOPES + " text, "
            + KEY_LONGITUDE + " text, "
            + KEY_LATITUDE + " text, "
            + KEY_LOCATION + " text, "
            + KEY_LIKE_COUNT + " integer, "
            + KEY_COMMENT_COUNT + " integer, "
            + KEY_CREATOR_UID + " bigint, "
            + KEY_CREATOR_DETAIL_ID + " bigint, "
            + KEY_CREATOR_NAME + " text, "
            + KEY_CREATOR_TIME + " bigint, "
            + KEY_CREATOR_AVATAR_URL + " text, "
            + KEY_ATTACHMENTS + " text, "
            + KEY_COMMENTS + " text, "
            + KEY_FAVOURITES + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Columns fetched by the queries. build and query find _json by name through getColumnIndex,
     * so the order here is free, but _json must stay in the list or getColumnIndex returns -1.
     */
    private static final String PROJECTION[] = new String[]{
            _ID,
            KEY_API_KEY,
            KEY_ID,
            KEY_CONTENT,
            KEY_CONTENT_TYPE,
            KEY_TAG_ID,
            KEY_TAG_NAME,
            KEY_SCOPES,
            KEY_LONGITUDE,
            KEY_LATITUDE,
            KEY_LOCATION,
            KEY_LIKE_COUNT,
            KEY_COMMENT_COUNT,
            KEY_CREATOR_UID,
            KEY_CREATOR_DETAIL_ID,
            KEY_CREATOR_NAME,
            KEY_CREATOR_TIME,
            KEY_CREATOR_AVATAR_URL,
            KEY_ATTACHMENTS,
            KEY_COMMENTS,
            KEY_FAVOURITES,
            KEY_JSON,
    };

    /**
     * Turns one DTO into a row for the given account key; object must not be null, since its
     * getters are called directly. Each null field gets a default (0 for numbers, empty string for
     * text, an empty list for collections), so these flat columns are not left NULL. creatorTime
     * is the exception: a null create time falls back to the current clock time. The _json column
     * serialises the DTO as given, nulls included, and it is the only column that reads use.
     */
    public static ContentValues toContentValues(final MomentDTO object, @NotNull String uuid) {
        // id
        Long id = null == object.getId() ? 0l : object.getId();
        // content
        String content = null == object.getContent() ? "" : object.getContent();
        // contentType
        String contentType = null == object.getContentType() ? "" : object.getContentType();
        // tagId
        Long tagId = null == object.getTagId() ? 0l : object.getTagId();
        // tagName
        String tagName = null == object.getTagName() ? "" : object.getTagName();
        // scopes
        List<?> momentScopeDTOS = null == object.getScopes() ? new ArrayList<>() : object.getScopes();
        // List fields are stored as Gson JSON text; a null list becomes an empty ArrayList, so the
        // column holds "[]" rather than NULL.
        String scopes = GsonHelper.newGson().toJson(momentScopeDTOS);
        // longitude
        Double longitude = null == object.getLongitude() ? 0d : object.getLongitude();
        // latitude
        Double latitude = null == object.getLatitude() ? 0d : object.getLatitude();
        // location
        String location = null == object.getLocation() ? "" : object.getLocation();
        // likeCount
        Integer likeCount = null == object.getLikeCount() ? 0 : object.getLikeCount();
        // commentCount
        Integer commentCount = null == object.getCommentCount() ? 0 : object.getCommentCount();
        // creatorUid
        Long creatorUid = null == object.getCreatorUid() ? 0l : object.getCreatorUid();
        // creatorDetailId
        Long creatorDetailId = null == object.getCreatorDetailId() ? 0l : object.getCreatorDetailId();
        // creatorName
        String creatorName = null == object.getCreatorName() ? "" : object.getCreatorName();
        // creatorTime
        Long creatorTime = null == object.getCreateTime() ? System.currentTimeMillis() : object.getCreateTime();
        // creatorAvatarUrl
        String creatorAvatarUrl = null == object.getCreatorAvatarUrl() ? "" : object.getCreatorAvatarUrl();
        // attachments
        List<?> momentAttachmentDTOS = null == object.getAttachments() ? new ArrayList<>() : object.getAttachments();
        String attachments = GsonHelper.newGson().toJson(momentAttachmentDTOS);
        // comments
        List<?> momentCommentDTOS = null == object.getComments() ? new ArrayList<>() : object.getComments();
        String comments = GsonHelper.newGson().toJson(momentCommentDTOS);
        // favourites
        List<?> favDTOS = null == object.getFavourites() ? new ArrayList<>() : object.getFavourites();
        String favourites = GsonHelper.newGson().toJson(favDTOS);
        // json
        String json = GsonHelper.newGson().toJson(object);

        final ContentValues values = new ContentValues();
        // The uuid goes into api_key; queryAll and updateAll match their selection against this
        // value.
        values.put(KEY_API_KEY, uuid);
        values.put(KEY_ID, id);
        values.put(KEY_CONTENT, content);
        values.put(KEY_CONTENT_TYPE, contentType);
        values.put(KEY_TAG_ID, tagId);
        values.put(KEY_TAG_NAME, tagName);
        values.put(KEY_SCOPES, scopes);
        // Coordinates go into text columns as decimal strings: a null longitude becomes 0d and is
        // stored as "0.0", and 120.5 is stored as "120.5".
        values.put(KEY_LONGITUDE, String.valueOf(longitude));
        values.put(KEY_LATITUDE, String.valueOf(latitude));
        values.put(KEY_LOCATION, location);
        values.put(KEY_LIKE_COUNT, likeCount);
        values.put(KEY_COMMENT_COUNT, commentCount);
        values.put(KEY_CREATOR_UID, creatorUid);
        values.put(KEY_CREATOR_DETAIL_ID, creatorDetailId);
        values.put(KEY_CREATOR_NAME, creatorName);
        values.put(KEY_CREATOR_TIME, creatorTime);
        values.put(KEY_CREATOR_AVATAR_URL, creatorAvatarUrl);
        values.put(KEY_ATTACHMENTS, attachments);
        values.put(KEY_COMMENTS, comments);
        values.put(KEY_FAVOURITES, favourites);
        values.put(KEY_JSON, json);
        return values;
    }

    /**
     * Rebuilds a DTO from the cursor's current row, so the cursor must already be positioned on a
     * row. Only _json is read; the other columns are not consulted. It returns null when that
     * column is NULL or empty, and queryAll relies on this to skip such rows.
     */
    public static MomentDTO build(final Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
        if (!TextUtils.isEmpty(json)) {
            return GsonHelper.newGson().fromJson(json, MomentDTO.class);
        }
        return null;
    }

    /**
     * Deletes every row whose id matches, whatever its api_key, and returns the count the provider
     * reports; for id 42 the selection is id = '42'.
     */
    public static synchronized int delete(final Context context, final long id) {
        int count = 0;
        final ContentResolver contentResolver = context.getContentResolver();
        String where = OAAssociatesCache.KEY_ID + " = " + "'" + id + "'";
        count = contentResolver.delete(URI, where, null);
        return count;
    }

    /**
     * Upserts one DTO. It looks for a row with the same id and updates it, or inserts a new row if
     * there is none. The match is on id alone, so the update rewrites every row with that id, its
     * api_key included, with the values built for uuid. A DTO with a null id is keyed as 0 in the
     * selection. A null object returns without touching the cache.
     */
    public static synchronized void update(final Context context, final MomentDTO object, @NotNull String uuid) {
        if (null == object) {
            return;
        }

        Cursor cursor = null;
        // The do/while(false) body runs exactly once and only gives the locals a scope.
        do {
            Long id = null == object.getId() ? 0l : object.getId();

            final ContentResolver contentResolver = context.getContentResolver();
            final ContentValues values = toContentValues(object, uuid);
            String where = KEY_ID + " = " + "'" + id + "'";

            try {
                // The query only tells whether a matching row exists; its columns are not read.
                // The finally block closes the cursor on both branches, even when update or insert
                // throws.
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
     * Returns the DTO parsed from the _json of the first row whose id matches, under any api_key.
     * It returns null when id is null or nothing matches. The stored string goes straight to
     * GsonHelper.fromJson, without the empty check that build makes.
     */
    public static synchronized MomentDTO query(final Context context, final Long id) {
        MomentDTO obj = null;
        Cursor cursor = null;

        do {
            if (null == id) {
                break;
            }

            final ContentResolver contentResolver = context.getContentResolver();
            String where = KEY_ID + " = " + "'" + id + "'";
            try {
                cursor = contentResolver.query(URI, PROJECTION, where, null, null);

                if (cursor != null && cursor.moveToNext()) {
                    String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed before the caller gets the DTO. The DTO was already parsed from a
                    // String, so it does not depend on the cursor.
                    return GsonHelper.fromJson(json, MomentDTO.class);
                }
            } finally {
                Utils.close(cursor);
            }
        } while (false);

        return obj;
    }

    /**
     * Loads every cached DTO for one account key, in whatever order the provider returns, since no
     * sort order is passed. Rows whose _json is NULL or empty are dropped. The result is never
     * null: with no matches, or a null cursor, it is an empty list.
     */
    public static synchronized List<MomentDTO> queryAll(@NotNull final Context context, @NotNull String uuid) {
        final ContentResolver contentResolver = context.getContentResolver();
        final String selection = KEY_API_KEY + " = " + "'" + uuid + "'";
        Cursor cursor = null;
        List<MomentDTO> list = new ArrayList<>();

        try {
            cursor = contentResolver.query(URI, PROJECTION, selection, null, null);

            while (cursor != null && cursor.moveToNext()) {
                MomentDTO object = build(cursor);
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
     * Adds the given DTOs for uuid in one bulkInsert. Unlike update, nothing here first looks for
     * rows with the same id. A null or empty list does nothing.
     */
    public static synchronized void incrementUpdate(final Context context, final String uuid, final List<MomentDTO> list) {
        if (null == list || 0 == list.size()) {
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();
        // One slot per DTO, filled in list order, so slot i holds the row for list.get(i).
        ContentValues[] valuesArray = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = toContentValues(list.get(i), uuid);
            valuesArray[i] = values;
        }

        contentResolver.bulkInsert(URI, valuesArray);
    }

    /**
     * A null or empty list deletes every row whose api_key equals uuid and stops. Otherwise each
     * DTO is converted for uuid. The rows, the URI and the same api_key selection are then packed
     * by CacheUtil.toBundle and handed to the provider's call method under the name
     * "function_cache".
     */
    public static synchronized void updateAll(final Context context, final String uuid, final List<MomentDTO> list) {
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

        // For uuid "u1" the selection sent is api_key = 'u1'. It goes to the provider in the same
        // single call as every new row, not as separate resolver operations.
        contentResolver.call(URI, "function_cache", null, CacheUtil.toBundle(URI, KEY_API_KEY+" = '"+uuid+"'", null, valuesArray));
    }
}
