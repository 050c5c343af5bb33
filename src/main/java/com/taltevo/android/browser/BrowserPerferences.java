/*
 * Keeps a small persistent cache that maps a path string to an UploadedUri, stored as one JSON
 * string under KEY_UPLOADED_URI_CACHE. Each of the three methods reads that string and parses it
 * into an insertion-ordered LinkedHashMap. The caching and removing methods then serialize the
 * whole map back, and the lookup only reads. Only cacheUploadedUri is synchronized, so a remove
 * can interleave with a cache call.
 */
package com.taltevo.android.browser;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public class BrowserPerferences extends BasePreferences {

    static {
        // Assigns the inherited SANDBOX field when this class is first initialised, giving this
        // class its own preferences name.
        SANDBOX = "shared_browser";
    }
    public static String KEY_DISCLAIMER_ACCEPTED = "pref_key_browser_disclaimer_accepted";
    public static String KEY_UPLOADED_URI_CACHE = "pref_key_uploaded_uri_cache";

    /**
     * Maximum entry count; caching a 31st distinct path evicts the oldest one.
     */
    private static final int LIMIT = 30;
    public static synchronized void cacheUploadedUri(String path, UploadedUri uploadedUri) {
        if (uploadedUri != null) {
            String json = getString(TaltevoApp.getContext(), KEY_UPLOADED_URI_CACHE, "");
            LinkedHashMap<String, UploadedUri> lruMap = null;
            if (!Utils.isNullString(json)) {
                try{
                    lruMap = GsonHelper.fromJson(json, new TypeToken<LinkedHashMap<String, UploadedUri>>(){}.getType());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            if (null == lruMap) {
                lruMap = new LinkedHashMap<>();
            }
            // LinkedHashMap.put keeps an existing key in its old position, so removing first moves
            // a re-cached path to the end and keeps the order by most recent caching.
            lruMap.remove(path);
            lruMap.put(path, uploadedUri);
            // At most one entry is evicted per call: with 30 stored and a new path the size
            // becomes 31, and the first key (the least recently cached) is dropped, leaving 30.
            if (lruMap.size() > LIMIT) {
                lruMap.remove(lruMap.keySet().iterator().next());
            }
            saveString(TaltevoApp.getContext(), KEY_UPLOADED_URI_CACHE, GsonHelper.toJson(lruMap));
        }
    }

    public static UploadedUri getCacheUploadedUri(String path) {
        String json = getString(TaltevoApp.getContext(), KEY_UPLOADED_URI_CACHE, "");
        LinkedHashMap<String, UploadedUri> lruMap = null;
        if (!Utils.isNullString(json)) {
            try{
                lruMap = GsonHelper.fromJson(json, new TypeToken<LinkedHashMap<String, UploadedUri>>(){}.getType());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null for no stored JSON, unparsable JSON or an absent path; a lookup does not
        // reorder entries, so it does not count as recent use.
        return lruMap != null ? lruMap.get(path) : null;
    }

    public static void removeUploadedUri(String path) {
        String json = getString(TaltevoApp.getContext(), KEY_UPLOADED_URI_CACHE, "");
        LinkedHashMap<String, UploadedUri> lruMap = null;
        if (!Utils.isNullString(json)) {
            try{
                lruMap = GsonHelper.fromJson(json, new TypeToken<LinkedHashMap<String, UploadedUri>>(){}.getType());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // 未找到缓存
        if (null == lruMap) {
            // Even with nothing to remove, the serialized empty map is written back, which
            // overwrites an empty or corrupt stored value.
            lruMap = new LinkedHashMap<>();
        } else {
            lruMap.remove(path);
        }
        saveString(TaltevoApp.getContext(), KEY_UPLOADED_URI_CACHE, GsonHelper.toJson(lruMap));
    }
}
