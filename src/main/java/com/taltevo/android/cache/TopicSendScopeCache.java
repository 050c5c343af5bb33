/*
 * Keeps the user's topic send scopes as one JSON array under the fixed key CACHE_KEY. updateAll
 * overwrites it and getAll parses it back.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.ui.forum.TopicScopeDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the scopes a topic or activity can be sent to, for the current user.
 */
public class TopicSendScopeCache {

    public static final String TABLE_NAME = "table_topic_send_scope";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * This class only reads and writes this one key, so it caches a single list.
     */
    private static final String CACHE_KEY = "send_scopes";

    /**
     * Replaces the cached scopes.
     */
    public static void updateAll(Context context, List<TopicScopeDTO> scopes) {
        // Null is stored as an empty array instead of removing the row, so getAll then returns an
        // empty list parsed from JSON rather than from a miss.
        KeyJsonTable.write(context, CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, CACHE_KEY,
                GsonHelper.toJson(scopes == null ? new ArrayList<TopicScopeDTO>() : scopes));
    }

    /**
     * The cached scopes, empty when none.
     */
    public static List<TopicScopeDTO> getAll(Context context) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, CACHE_KEY);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            // The TypeToken keeps the TopicScopeDTO element type through erasure; null results and
            // parse failures fall back to an empty list.
            List<TopicScopeDTO> list = GsonHelper.fromJson(json, new TypeToken<List<TopicScopeDTO>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
