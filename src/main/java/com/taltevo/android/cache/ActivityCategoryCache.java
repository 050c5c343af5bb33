package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the activity categories of one category request, keyed by the request's api key.
 */
public class ActivityCategoryCache {

    public static final String TABLE_NAME = "table_activity_category";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The cached categories, empty when none.
     */
    public static List<ActivityCategoryDTO> get(Context context, String apiKey) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, apiKey);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<ActivityCategoryDTO> list = GsonHelper.fromJson(json, new TypeToken<List<ActivityCategoryDTO>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the categories stored under apiKey; null stores an empty list.
     */
    public static void update(Context context, String apiKey, List<ActivityCategoryDTO> categories) {
        KeyJsonTable.write(context, CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, apiKey,
                GsonHelper.toJson(categories == null ? new ArrayList<ActivityCategoryDTO>() : categories));
    }
}
