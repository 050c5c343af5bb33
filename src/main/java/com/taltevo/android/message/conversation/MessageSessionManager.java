/*
 * Finds or creates the MessageSession for a list of participant channels and an optional category,
 * keeping each session in an in-memory map and as JSON in the session store table through the
 * cache provider. Lookups go through getMessageSession, which checks the map before the store and
 * caches what it reads, and changes go through save, which updates the map and then updates or
 * inserts the row. setUid should be called before user-to-user sessions are built, because the
 * current uid is one of their participants and a change of uid empties the map.
 * getSessionFromRemoteMessage picks the session of an incoming message and saves it again when the
 * message brings a new hotline conversation or message type.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates, finds and keeps the message sessions of the current user. Sessions are kept in memory
 * and stored as JSON in the session store table, keyed by their identifier.
 */
public class MessageSessionManager {

    /**
     * Rows hold the identifier and the session JSON written by save; the session's fields live
     * inside that JSON.
     */
    public static final String TABLE_NAME = "table_session_store";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_JSON = "json";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "_id integer primary key autoincrement, "
            + "session_identifier text, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Keys read from a received message's meta map in getSessionFromRemoteMessage.
     */
    private static final String META_CATEGORY = "sys-category-type";
    private static final String META_HOTLINE_CONVERSATION_ID = "hotline_conversation_id";

    private final Context context;
    /**
     * Cache by session identifier; every read and write of it happens inside a synchronized
     * method.
     */
    private final Map<String, MessageSession> sessions = new HashMap<>();
    private long uid;

    public MessageSessionManager(Context context) {
        // The application context is kept when there is one, since this context is held for the
        // manager's whole lifetime.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Sets the user the sessions belong to; the sessions in memory are dropped when it changes.
     */
    public synchronized void setUid(long uid) {
        // Cached sessions belong to the previous user, so they are dropped; stored rows are kept.
        if (this.uid != uid) {
            sessions.clear();
        }
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * The session with the current user and another user, optionally inside a message category.
     */
    public MessageSession getUserToUserSession(long userId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        // The current user's channel is added first, so uid must already be set; with its default
        // of 0 the session would be built for uid 0.
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(uid)));
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(userId)));
        return obtain(participants, categoryId);
    }

    /**
     * The chat of a group.
     */
    public MessageSession getGroupSession(long groupId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        return obtain(participants, categoryId);
    }

    /**
     * The session between a user and a group, such as a group's notices to one member.
     */
    public MessageSession getUserToGroupSession(long userId, long groupId, String categoryId) {
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId)));
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(userId)));
        return obtain(participants, categoryId);
    }

    /**
     * The session a received message belongs to: its group when it was sent to a group, otherwise
     * the session with the other user. The message category and hotline conversation are taken
     * from the message meta.
     */
    public MessageSession getSessionFromRemoteMessage(MessageDTO messageDTO) {
        Map<String, String> meta = messageDTO.getMeta();
        String categoryId = meta == null ? null : meta.get(META_CATEGORY);
        String hotlineConversationId = meta == null ? null : meta.get(META_HOTLINE_CONVERSATION_ID);

        MessageSession session = null;
        List<MessageChannel> channels = messageDTO.getChannels();
        if (channels != null) {
            for (MessageChannel channel : channels) {
                // Only the first group channel is used; its token must parse as a long, and a bad
                // token leaves session null so the message falls back to the user-to-user branch.
                if (channel != null && ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                    try {
                        session = getGroupSession(Long.parseLong(channel.getChannelToken()), categoryId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        if (session == null) {
            long peer = messageDTO.getSenderUid() == null ? 0L : messageDTO.getSenderUid();
            // With uid 7 and channels USER 7 and USER 12, a message sent by 7 goes to the session
            // with 12; if no other user channel parses, the peer stays the current uid.
            if (peer == uid && channels != null) {
                // sent by this user from another device: the peer is the addressed user
                for (MessageChannel channel : channels) {
                    if (channel == null || !ChannelType.USER.getCode().equals(channel.getChannelType())) {
                        continue;
                    }
                    try {
                        long token = Long.parseLong(channel.getChannelToken());
                        if (token != uid) {
                            peer = token;
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // getUserToUserSession does not return null, since obtain creates a missing session,
            // so session is non-null below.
            session = getUserToUserSession(peer, categoryId);
        }

        boolean changed = false;
        // Null or empty meta values never clear stored fields; the session is saved only when a
        // non-empty value differs from the stored one.
        if (!Utils.isNullString(hotlineConversationId) && !hotlineConversationId.equals(session.getHotlineConversationId())) {
            session.setHotlineConversationId(hotlineConversationId);
            changed = true;
        }
        String messageType = messageDTO.getMessageType();
        if (!Utils.isNullString(messageType) && !messageType.equals(session.getMessageType())) {
            session.setMessageType(messageType);
            changed = true;
        }
        if (changed) {
            save(session);
        }
        return session;
    }

    /**
     * The stored session with this identifier, or null.
     */
    public synchronized MessageSession getMessageSession(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return null;
        }
        // Map first, then the store; a row whose JSON fails to parse gives null and is not cached.
        MessageSession session = sessions.get(sessionIdentifier);
        if (session != null) {
            return session;
        }
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.SESSION_STORE,
                new String[]{KEY_JSON}, KEY_SESSION_IDENTIFIER + "=?", new String[]{sessionIdentifier}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    session = GsonHelper.fromJson(cursor.getString(0), MessageSession.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        if (session != null) {
            sessions.put(sessionIdentifier, session);
        }
        return session;
    }

    public synchronized void deleteMessageSession(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        // Removes both the cached and the stored copy of the session; its snapshot and messages
        // are not touched here.
        sessions.remove(sessionIdentifier);
        context.getContentResolver().delete(CacheProvider.CacheUri.SESSION_STORE,
                KEY_SESSION_IDENTIFIER + "=?", new String[]{sessionIdentifier});
    }

    private synchronized MessageSession obtain(List<MessageChannel> participants, String categoryId) {
        // The identifier is derived from the participants and the category; this class always
        // passes null for the two middle arguments.
        String identifier = MessageSession.deriveSessionIdentifier(participants, null, null, categoryId);
        MessageSession session = getMessageSession(identifier);
        // Lookup and creation run under one lock, so within this manager two callers asking for
        // the same participants get the same new session.
        if (session == null) {
            session = new MessageSession();
            session.setParticipants(participants);
            session.setSessionIdentifier(identifier);
            session.setCategoryId(categoryId);
            save(session);
        }
        return session;
    }

    private synchronized void save(MessageSession session) {
        String identifier = session.getSessionIdentifier();
        // The map is updated before the store; the store row is updated first and inserted only
        // when no row matched the identifier.
        sessions.put(identifier, session);
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, identifier);
        values.put(KEY_JSON, GsonHelper.toJson(session));
        int count = context.getContentResolver().update(CacheProvider.CacheUri.SESSION_STORE, values,
                KEY_SESSION_IDENTIFIER + "=?", new String[]{identifier});
        if (count <= 0) {
            context.getContentResolver().insert(CacheProvider.CacheUri.SESSION_STORE, values);
        }
    }
}
