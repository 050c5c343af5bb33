package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the apps of one "list all apps" request, keyed by the request's cache key.
 */
public class LaunchPadAppsCache {

    public static final String TABLE_NAME = "table_launchpad_apps";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The cached apps, empty when none were cached.
     */
    public static List<LaunchPadApp> get(Context context, String cacheKey) {
        List<LaunchPadApp> apps = get(context, cacheKey, true);
        return apps == null ? new ArrayList<>() : apps;
    }

    /**
     * The cached apps; when nothing was cached, null if nullIfAbsent, else an empty list.
     */
    public static List<LaunchPadApp> get(Context context, String cacheKey, boolean nullIfAbsent) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE, cacheKey);
        List<LaunchPadApp> apps = null;
        if (json != null) {
            try {
                apps = GsonHelper.fromJson(json, new TypeToken<List<LaunchPadApp>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (apps == null && !nullIfAbsent) {
            apps = new ArrayList<>();
        }
        return apps;
    }

    /**
     * Replaces the apps stored under cacheKey; null removes them.
     */
    public static void update(Context context, String cacheKey, List<LaunchPadApp> apps) {
        KeyJsonTable.write(context, CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE, cacheKey,
                apps == null ? null : GsonHelper.toJson(apps));
    }
}
