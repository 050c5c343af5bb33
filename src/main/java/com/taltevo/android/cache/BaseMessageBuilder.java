/*
 * Defines table_base_message and maps a BaseMessage onto one of its rows. toContentValues copies
 * the message's app id, store and message sequences, JSON text and login account into the columns
 * of the same names. _id is filled by autoincrement, and table_version is left unset.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.taltevo.android.sdk.message.core.BaseMessage;

/**
 * Rows of table_base_message: every message fetched from the server, as received, with its
 * sequences for range replacement.
 */
public class BaseMessageBuilder {

    public static final String TABLE_NAME = "table_base_message";

    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_MESSAGE_SEQUENCE = "message_sequence";
    public static final String KEY_JSON = "json";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";

    /**
     * "if not exists" lets this statement run on a database that already has the table. The column
     * names must stay equal to the KEY_ constants that toContentValues writes.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_APP_ID + " bigint, "
            + KEY_STORE_SEQUENCE + " bigint, "
            + KEY_MESSAGE_SEQUENCE + " bigint, "
            + KEY_JSON + " text, "
            + KEY_LOGIN_ACCOUNT + " bigint, "
            + "table_version integer);";

    /**
     * message must not be null, since its fields are read directly; each call builds a new
     * ContentValues.
     */
    public static ContentValues toContentValues(BaseMessage message) {
        ContentValues values = new ContentValues();
        values.put(KEY_APP_ID, message.appId);
        values.put(KEY_STORE_SEQUENCE, message.storeSequence);
        values.put(KEY_MESSAGE_SEQUENCE, message.messageSequence);
        values.put(KEY_JSON, message.json);
        values.put(KEY_LOGIN_ACCOUNT, message.loginAccount);
        return values;
    }
}
