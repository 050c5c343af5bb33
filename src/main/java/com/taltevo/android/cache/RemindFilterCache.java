package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Caches the remind list filter settings, keyed by the api key of the settings request.
 */
public class RemindFilterCache {

    public static final String TABLE_NAME = "table_remind_filter_settings";
    public static final String SQL_CREATE_TABLE = KeyJsonTable.createTableSql(TABLE_NAME);

    /**
     * The stored settings, null when none.
     */
    public static RemindFilterSettingBean getByApiKey(Context context, String apiKey) {
        String json = KeyJsonTable.read(context, CacheProvider.CacheUri.REMIND_FILTER_SETTINGS, apiKey);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, RemindFilterSettingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the settings under apiKey; null removes them.
     */
    public static void updateItem(Context context, String apiKey, RemindFilterSettingBean settings) {
        KeyJsonTable.write(context, CacheProvider.CacheUri.REMIND_FILTER_SETTINGS, apiKey,
                settings == null ? null : GsonHelper.toJson(settings));
    }
}
