/*
 * Keeps a JSON array of BannerDTO for each cache key. update serializes the whole list, and get
 * parses it back into a fresh list.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.banner.BannerDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches one JSON list of launchpad banners for each cache key.
 */
public class StandardBannerCache {

    public static final String TABLE_NAME = "table_standard_banners";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The cached banners, empty when none.
     */
    public static List<BannerDTO> get(Context context, String cacheKey) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, cacheKey);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            // The anonymous TypeToken subclass keeps the List<BannerDTO> element type that erasure
            // would otherwise lose, so Gson builds BannerDTO objects rather than generic maps.
            List<BannerDTO> list = GsonHelper.fromJson(json, new TypeToken<List<BannerDTO>>() {
            }.getType());
            // A miss, a parse failure or a null parse result each yields a new empty ArrayList, so
            // callers can iterate or add without null checks.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the banners stored under cacheKey; null removes them.
     */
    public static void update(Context context, String cacheKey, List<BannerDTO> banners) {
        KeyJsonTable.write(context, CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, cacheKey,
                banners == null ? null : GsonHelper.toJson(banners));
    }
}
