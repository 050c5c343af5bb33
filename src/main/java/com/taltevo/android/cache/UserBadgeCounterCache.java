package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.BadgeCounterResponse;

/**
 * Caches the app badge counters of the user, keyed by the api key of the badge request.
 */
public class UserBadgeCounterCache {

    public static final String TABLE_NAME = "table_user_badge_counter";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The cached counters, null when none.
     */
    public static BadgeCounterResponse getByApiKey(Context context, String apiKey) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.USER_BADGE_COUNTER, apiKey);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, BadgeCounterResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the counters under apiKey; null removes them.
     */
    public static void update(Context context, String apiKey, BadgeCounterResponse response) {
        KeyJsonTable.write(context, CacheProvider.CacheUri.USER_BADGE_COUNTER, apiKey,
                response == null ? null : GsonHelper.toJson(response));
    }
}
