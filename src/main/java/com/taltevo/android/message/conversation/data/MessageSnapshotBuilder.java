/*
 * Maps message snapshots to and from rows of a SQLite table. build reads a cursor row by column
 * position, so it depends on the exact order of PROJECTION, while toContentValues writes the same
 * columns by name and leaves out the row id. Mute partitions are kept as JSON text, written with
 * GsonHelper.toJson and read back through parsePartitions. The create statement also declares
 * login_account and table_version, which neither PROJECTION nor toContentValues uses.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.notification.MutePartitionDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Maps {@link MessageSnapshot} to and from the rows of the message snapshot table.
 */
public class MessageSnapshotBuilder {

    public static final String TABLE_NAME = "table_message_snapshot";

    public static final String KEY_ID = "_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_KEY = "key";
    public static final String KEY_UNREAD_COUNT = "unread_count";
    public static final String KEY_TIME = "time";
    public static final String KEY_PEER_CHANNEL_TOKEN = "peer_channel_token";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ICON = "icon";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_STATE = "state";
    public static final String KEY_IS_MUTE = "is_mute";
    public static final String KEY_MUTE_PARTITIONS = "mute_partitions";
    public static final String KEY_MESSAGE_TYPE = "message_type";
    public static final String KEY_HOT_LINE_CONVERSATION_ID = "hot_line_conversation_id";
    public static final String KEY_IS_HOT_LINE_SERVER = "is_hot_line_server";
    public static final String KEY_EDIT_CACHE = "edit_cache";
    public static final String KEY_EDIT_CACHE_TIME = "edit_cache_time";

    /**
     * Order is part of the contract: build reads positions 0 to 18 in this order, so inserting or
     * moving a column here shifts every index in build. Cursors passed to build must be queried
     * with this array.
     */
    public static final String[] PROJECTION = {
            KEY_ID,
            KEY_TYPE,
            KEY_WEIGHT,
            KEY_KEY,
            KEY_UNREAD_COUNT,
            KEY_TIME,
            KEY_PEER_CHANNEL_TOKEN,
            KEY_CATEGORY_ID,
            KEY_TITLE,
            KEY_ICON,
            KEY_CONTENT,
            KEY_STATE,
            KEY_IS_MUTE,
            KEY_MUTE_PARTITIONS,
            KEY_MESSAGE_TYPE,
            KEY_HOT_LINE_CONVERSATION_ID,
            KEY_IS_HOT_LINE_SERVER,
            KEY_EDIT_CACHE,
            KEY_EDIT_CACHE_TIME
    };

    /**
     * IF NOT EXISTS makes this a no-op on a table that already exists, so a column added here does
     * not reach existing tables through this statement.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "_id integer primary key autoincrement, "
            + "type integer, "
            + "weight integer, "
            + "key text, "
            + "unread_count integer, "
            + "time bigint, "
            + "peer_channel_token bigint, "
            + "category_id bigint, "
            + "title text, "
            + "icon text, "
            + "content text, "
            + "state integer, "
            + "is_mute integer, "
            + "mute_partitions text, "
            + "message_type text, "
            + "hot_line_conversation_id text, "
            + "is_hot_line_server integer, "
            + "edit_cache text, "
            + "edit_cache_time bigint, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Reads the current row of a cursor queried with {@link #PROJECTION}.
     */
    public static MessageSnapshot build(Cursor cursor) {
        MessageSnapshot snapshot = new MessageSnapshot();
        // Each index is the position of the column in PROJECTION.
        snapshot._id = cursor.getInt(0);
        // fromCode returns null for a code it does not know, so type can be null after reading.
        snapshot.type = MessageSnapshotType.fromCode(cursor.getInt(1));
        snapshot.weight = cursor.getInt(2);
        snapshot.key = cursor.getString(3);
        snapshot.unreadCount = cursor.getInt(4);
        snapshot.time = cursor.getLong(5);
        // isNull is checked first so that a NULL column stays a null Long instead of being read as
        // a number; the same applies to categoryId below.
        snapshot.peerChannelToken = cursor.isNull(6) ? null : cursor.getLong(6);
        snapshot.categoryId = cursor.isNull(7) ? null : cursor.getLong(7);
        snapshot.title = cursor.getString(8);
        snapshot.icon = cursor.getString(9);
        snapshot.content = cursor.getString(10);
        snapshot.state = cursor.getInt(11);
        // Stored as an integer; any nonzero value reads as true, matching the 1 or 0 that
        // toContentValues writes.
        snapshot.isMute = cursor.getInt(12) != 0;
        // The JSON text becomes null when the column is NULL, empty or cannot be parsed.
        snapshot.mutePartitions = parsePartitions(cursor.getString(13));
        snapshot.messageType = cursor.getString(14);
        snapshot.hotLineConversationId = cursor.getString(15);
        snapshot.isHotLineServer = cursor.getInt(16);
        snapshot.editCache = cursor.getString(17);
        snapshot.editCacheTime = cursor.getLong(18);
        return snapshot;
    }

    /**
     * The values of a snapshot for an insert or update; the row id is left out.
     */
    public static ContentValues toContentValues(MessageSnapshot snapshot) {
        ContentValues values = new ContentValues();
        // A null type is written as MESSAGE_SESSION's code. For example, a row read with an
        // unknown code has a null type and is saved back with code 1.
        values.put(KEY_TYPE, snapshot.type == null ? MessageSnapshotType.MESSAGE_SESSION.getCode() : snapshot.type.getCode());
        values.put(KEY_WEIGHT, snapshot.weight);
        values.put(KEY_KEY, snapshot.key);
        values.put(KEY_UNREAD_COUNT, snapshot.unreadCount);
        values.put(KEY_TIME, snapshot.time);
        // Nullable Long fields may be null here, which stores NULL in the column.
        values.put(KEY_PEER_CHANNEL_TOKEN, snapshot.peerChannelToken);
        values.put(KEY_CATEGORY_ID, snapshot.categoryId);
        values.put(KEY_TITLE, snapshot.title);
        values.put(KEY_ICON, snapshot.icon);
        values.put(KEY_CONTENT, snapshot.content);
        values.put(KEY_STATE, snapshot.state);
        values.put(KEY_IS_MUTE, snapshot.isMute ? 1 : 0);
        // A null list is stored as NULL; an empty list is serialised to an empty JSON array and
        // reads back as an empty list, not null.
        values.put(KEY_MUTE_PARTITIONS, snapshot.mutePartitions == null ? null : GsonHelper.toJson(snapshot.mutePartitions));
        values.put(KEY_MESSAGE_TYPE, snapshot.messageType);
        values.put(KEY_HOT_LINE_CONVERSATION_ID, snapshot.hotLineConversationId);
        values.put(KEY_IS_HOT_LINE_SERVER, snapshot.isHotLineServer);
        values.put(KEY_EDIT_CACHE, snapshot.editCache);
        values.put(KEY_EDIT_CACHE_TIME, snapshot.editCacheTime);
        return values;
    }

    /**
     * Returns null for null or empty text, and also when parsing throws; the exception is only
     * printed, so a bad value never makes build fail.
     */
    private static List<MutePartitionDTO> parsePartitions(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass carries the generic type List<MutePartitionDTO>,
            // which Gson needs to build the list's elements.
            return GsonHelper.fromJson(json, new TypeToken<List<MutePartitionDTO>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
