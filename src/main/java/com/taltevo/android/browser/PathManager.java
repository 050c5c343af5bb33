package com.taltevo.android.browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Resolves the namespace a page asks to open (JSON {"namespace": ..., "object": {...}}) to an
 * Intent. Namespaces come from the web bundle's namespace config, stored per bundle version, plus
 * two built in ones: "app/image.viewer" ({"url"}) and "web/url" ({"url"}).
 */
public final class PathManager {

    private static final String TAG = PathManager.class.getSimpleName();

    private static final String PREFS = "browser_path_manager";
    private static final String KEY_VERSION = "namespace_config_version";
    private static final String KEY_CONFIG_PREFIX = "namespace_config_";

    public static final String NAMESPACE_IMAGE_VIEWER = "app/image.viewer";
    public static final String NAMESPACE_WEB_URL = "web/url";

    /** Extra holding the "object" of the request as JSON text, for native targets. */
    public static final String EXTRA_JSON = "json";
    /** Extra telling a target whether the page waits for its result. */
    public static final String EXTRA_FOR_RESULT = "forResult";

    private PathManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the namespace config of a bundle version and makes it the current one.
     */
    public static void updateWebConfig(Context context, float version, JSONArray namespaceConfig) {
        if (context == null) {
            return;
        }
        String json = namespaceConfig == null ? "[]" : namespaceConfig.toString();
        prefs(context).edit()
                .putString(KEY_CONFIG_PREFIX + version, json)
                .putFloat(KEY_VERSION, version)
                .apply();
    }

    /**
     * Removes the namespace configs of every bundle version but the current one.
     */
    public static void clearWebHistoryVersion(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        String current = KEY_CONFIG_PREFIX + prefs.getFloat(KEY_VERSION, 0F);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(KEY_CONFIG_PREFIX) && !key.equals(current)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static List<PathConfig> loadConfigs(Context context) {
        SharedPreferences prefs = prefs(context);
        String json = prefs.getString(KEY_CONFIG_PREFIX + prefs.getFloat(KEY_VERSION, 0F), null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<PathConfig> list = GsonHelper.fromJson(json, new TypeToken<List<PathConfig>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            ELog.e(TAG, "bad namespace config: " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Every target of the namespace, built in ones first; empty when unknown.
     */
    public static ArrayList<PathConfig> findPath(Context context, String namespace) {
        ArrayList<PathConfig> result = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(namespace)) {
            return result;
        }
        if (NAMESPACE_IMAGE_VIEWER.equals(namespace) || NAMESPACE_WEB_URL.equals(namespace)) {
            result.add(new PathConfig(namespace, namespace, null, null));
        }
        for (PathConfig config : loadConfigs(context)) {
            if (config != null && namespace.equals(config.getNamespace())) {
                result.add(config);
            }
        }
        return result;
    }

    /**
     * True when the namespace of the request has more than one target, so the user chooses.
     */
    public static boolean isMultiple(Context context, JSONObject arg) {
        if (arg == null) {
            return false;
        }
        return findPath(context, arg.getString("namespace", null)).size() > 1;
    }

    /**
     * The Intent for the first target of the request's namespace; null when there is none.
     */
    public static Intent buildIntent(Context context, boolean forResult, JSONObject arg) {
        if (arg == null) {
            return null;
        }
        ArrayList<PathConfig> configs = findPath(context, arg.getString("namespace", null));
        if (configs.isEmpty()) {
            return null;
        }
        return buildIntent(context, configs.get(0), forResult, arg);
    }

    /**
     * The Intent that opens config with the request's "object"; null when it cannot be built.
     */
    public static Intent buildIntent(Context context, PathConfig config, boolean forResult, JSONObject arg) {
        if (context == null || config == null || arg == null) {
            return null;
        }
        String object = arg.getString("object", null);
        JSONObject objectJson = parse(object);
        String namespace = config.getNamespace();
        Intent intent = null;
        if (!TextUtils.isEmpty(config.getClassName())) {
            try {
                intent = new Intent(context, Class.forName(config.getClassName()));
                intent.putExtra(EXTRA_JSON, object);
            } catch (ClassNotFoundException e) {
                ELog.e(TAG, "no class " + config.getClassName());
                return null;
            }
        } else if (!TextUtils.isEmpty(config.getUrl())) {
            intent = WebViewActivity.newIntent(context, config.getUrl(), config.getName());
        } else if (NAMESPACE_IMAGE_VIEWER.equals(namespace)) {
            String url = objectJson.getString("url", null);
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ArrayList<Image> images = new ArrayList<>();
            images.add(new Image(url));
            intent = new Intent(context, AlbumPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(AlbumPreviewActivity.ACTION_IMAGES, images);
            bundle.putInt(AlbumPreviewActivity.ACTION_IMAGE_INDEX, 0);
            intent.putExtras(bundle);
        } else if (NAMESPACE_WEB_URL.equals(namespace)) {
            String url = objectJson.getString("url", arg.getString("url", null));
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            intent = WebViewActivity.newIntent(context, url, null);
        }
        if (intent != null) {
            intent.putExtra(EXTRA_FOR_RESULT, forResult);
        }
        return intent;
    }

    private static JSONObject parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
                ELog.w(TAG, "object is not JSON: " + json);
            }
        }
        return new JSONObject();
    }
}
