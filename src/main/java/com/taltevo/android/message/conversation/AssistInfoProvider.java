package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;

/**
 * Stores and reads the keyed display data of conversation sessions (names, avatars, flags) in the
 * assist info table, one row per session and key.
 */
public class AssistInfoProvider {

    public static final String TABLE_NAME = "table_assist_info";

    public static final String KEY_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_TAG_KEY = "tag_key";
    public static final String KEY_TAG_VALUE = "tag_value";
    public static final String KEY_UPDATE_TIME = "update_time";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "_id integer primary key autoincrement, "
            + "session_identifier text, "
            + "tag_key text, "
            + "tag_value text, "
            + "update_time bigint, "
            + "login_account bigint, "
            + "table_version integer); ";

    private static final String[] VALUE_PROJECTION = {KEY_TAG_VALUE};

    private final Context context;

    public AssistInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The value stored for this session and key, or null.
     */
    public String getInfoValue(String sessionIdentifier, String key) {
        if (sessionIdentifier == null || key == null) {
            return null;
        }
        return queryValue(KEY_SESSION_IDENTIFIER + "=? AND " + KEY_TAG_KEY + "=?",
                new String[]{sessionIdentifier, key});
    }

    /**
     * The value stored for this session and key; when the session has none, the newest value
     * stored for the key by any session (a user's name is the same in every conversation).
     */
    public String getMostAppropriateInfo(String sessionIdentifier, String key) {
        String value = getInfoValue(sessionIdentifier, key);
        if (value != null || key == null) {
            return value;
        }
        return queryValue(KEY_TAG_KEY + "=?", new String[]{key});
    }

    /**
     * Inserts or updates the value of the info's session and key.
     *
     * @return true when the stored value changed
     */
    public synchronized boolean saveInfo(AssistInfo info) {
        if (info == null || info.sessionIdentifier == null || info.tagKey == null) {
            return false;
        }
        String selection = KEY_SESSION_IDENTIFIER + "=? AND " + KEY_TAG_KEY + "=?";
        String[] args = new String[]{info.sessionIdentifier, info.tagKey};

        boolean exists = false;
        String oldValue = null;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.ASSIST_INFO,
                VALUE_PROJECTION, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                exists = true;
                oldValue = cursor.getString(0);
            }
            cursor.close();
        }
        if (exists && (oldValue == null ? info.tagValue == null : oldValue.equals(info.tagValue))) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, info.sessionIdentifier);
        values.put(KEY_TAG_KEY, info.tagKey);
        values.put(KEY_TAG_VALUE, info.tagValue);
        values.put(KEY_UPDATE_TIME, System.currentTimeMillis());
        if (exists) {
            context.getContentResolver().update(CacheProvider.CacheUri.ASSIST_INFO, values, selection, args);
        } else {
            context.getContentResolver().insert(CacheProvider.CacheUri.ASSIST_INFO, values);
        }
        return true;
    }

    private String queryValue(String selection, String[] args) {
        String value = null;
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.ASSIST_INFO,
                VALUE_PROJECTION, selection, args, KEY_UPDATE_TIME + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }
}
