/*
 * Defines the conversation message table (its create statement, column names and the projection
 * used to read it) and converts between its rows and ConversationMessage objects. Reading relies
 * on fixed column positions, so a cursor must be queried with PROJECTION and already moved onto a
 * row before build is called. Writing produces ContentValues without the row id, for inserts that
 * let the table assign it.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps {@link ConversationMessage} to and from the rows of the conversation message table.
 */
public class ConversationMessageBuilder {

    public static final String TABLE_NAME = "table_conversation_message";

    public static final String KEY_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_SENDER = "sender";
    public static final String KEY_SENDER_TAG = "sender_tag";
    public static final String KEY_MESSAGE_TYPE = "message_type";
    public static final String KEY_BODY_TYPE = "body_type";
    public static final String KEY_JSON = "json";
    public static final String KEY_MESSAGE_SEQUENCE = "message_sequence";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_STATE = "state";
    public static final String KEY_IS_READ = "is_read";
    public static final String KEY_IS_REMOTE = "is_remote";

    /**
     * The order of these columns is the order the index constants below expect; adding or moving a
     * column means changing both.
     */
    public static final String[] PROJECTION = {
            KEY_ID,
            KEY_SESSION_IDENTIFIER,
            KEY_SENDER,
            KEY_SENDER_TAG,
            KEY_MESSAGE_TYPE,
            KEY_BODY_TYPE,
            KEY_JSON,
            KEY_MESSAGE_SEQUENCE,
            KEY_STORE_SEQUENCE,
            KEY_CREATE_TIME,
            KEY_STATE,
            KEY_IS_READ,
            KEY_IS_REMOTE
    };

    /** Column indexes into PROJECTION. */
    private static final int _ID = 0;
    /**
     * Each index must equal its column's position in PROJECTION; _JSON is 6 because json is the
     * seventh entry.
     */
    private static final int _SESSION_IDENTIFIER = 1;
    private static final int _SENDER = 2;
    private static final int _SENDER_TAG = 3;
    private static final int _MESSAGE_TYPE = 4;
    private static final int _BODY_TYPE = 5;
    private static final int _JSON = 6;
    private static final int _MESSAGE_SEQUENCE = 7;
    private static final int _STORE_SEQUENCE = 8;
    private static final int _CREATE_TIME = 9;
    private static final int _STATE = 10;
    private static final int _IS_READ = 11;
    private static final int _IS_REMOTE = 12;

    /**
     * login_account and table_version are columns of the table but are neither read by build nor
     * written by toContentValues.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "_id integer primary key autoincrement, "
            + "session_identifier text, "
            + "sender bigint, "
            + "sender_tag text, "
            + "message_type text, "
            + "body_type text, "
            + "json text, "
            + "message_sequence bigint, "
            + "store_sequence bigint, "
            + "create_time bigint, "
            + "state integer, "
            + "is_read integer, "
            + "is_remote integer, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Reads the current row of a cursor queried with {@link #PROJECTION}.
     */
    public static ConversationMessage build(Cursor cursor) {
        ConversationMessage message = new ConversationMessage();
        // The cursor is read by position, not by column name, so it must come from a query that
        // used PROJECTION.
        message._id = cursor.getInt(_ID);
        message.sessionIdentifier = cursor.getString(_SESSION_IDENTIFIER);
        message.sender = cursor.getLong(_SENDER);
        message.senderTag = cursor.getString(_SENDER_TAG);
        message.messageType = cursor.getString(_MESSAGE_TYPE);
        message.bodyType = cursor.getString(_BODY_TYPE);
        message.json = cursor.getString(_JSON);
        message.messageSequence = cursor.getLong(_MESSAGE_SEQUENCE);
        message.storeSequence = cursor.getLong(_STORE_SEQUENCE);
        message.createTime = cursor.getLong(_CREATE_TIME);
        message.state = cursor.getInt(_STATE);
        // Flags are stored as integers; any non-zero value reads as true.
        message.isRead = cursor.getInt(_IS_READ) != 0;
        message.isRemote = cursor.getInt(_IS_REMOTE) != 0;
        return message;
    }

    /**
     * The values of a message for an insert; the row id is left to the database.
     */
    public static ContentValues toContentValues(ConversationMessage message) {
        // _id is left out, so an insert gets a fresh autoincrement id and the message's own _id is
        // ignored.
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, message.sessionIdentifier);
        values.put(KEY_SENDER, message.sender);
        values.put(KEY_SENDER_TAG, message.senderTag);
        values.put(KEY_MESSAGE_TYPE, message.messageType);
        values.put(KEY_BODY_TYPE, message.bodyType);
        values.put(KEY_JSON, message.json);
        values.put(KEY_MESSAGE_SEQUENCE, message.messageSequence);
        values.put(KEY_STORE_SEQUENCE, message.storeSequence);
        values.put(KEY_CREATE_TIME, message.createTime);
        values.put(KEY_STATE, message.state);
        // Booleans are written as 1 or 0, matching the non-zero check in build.
        values.put(KEY_IS_READ, message.isRead ? 1 : 0);
        values.put(KEY_IS_REMOTE, message.isRemote ? 1 : 0);
        return values;
    }
}
