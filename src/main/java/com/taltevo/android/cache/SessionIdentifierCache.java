/*
 * Stores one JSON snapshot of a SessionIdentifier per identifier string, through the cache
 * provider URI. update serializes the object under its own identifier, and getSessionIdentifier
 * parses it back.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.SessionIdentifier;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Caches what is known about each message session identifier (hotline or not).
 */
public class SessionIdentifierCache {

    public static final String TABLE_NAME = "table_session_identifier_cache";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The cached facts of the session, null when none.
     */
    public static SessionIdentifier getSessionIdentifier(Context context, String sessionIdentifier) {
        // The lookup key is the identifier string itself, the same key update writes under.
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.SESSION_IDENTIFIER_CACHE, sessionIdentifier);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, SessionIdentifier.class);
        } catch (Exception e) {
            // A row that no longer parses into SessionIdentifier is logged and reported as absent,
            // the same as a missing row.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the facts under identifier.getIdentifier().
     */
    public static void update(Context context, SessionIdentifier identifier) {
        // The key comes from the object, so without it there is nothing to store under.
        if (identifier == null || identifier.getIdentifier() == null) {
            return;
        }
        KeyJsonTable.write(context, CacheProvider.CacheUri.SESSION_IDENTIFIER_CACHE, identifier.getIdentifier(),
                GsonHelper.toJson(identifier));
    }
}
