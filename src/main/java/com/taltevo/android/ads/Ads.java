package com.taltevo.android.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.launchad.LaunchAdDTO;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Locale;

/**
 * The launch advertisement stored on this device: AdsPreloadService downloads the ad's package
 * into getTargetDir() and records it with saveAds; the logon screen asks get() for the ad to show.
 * The package holds a poster image or a video, and optionally "config.json" with the "route" (and
 * "timeout") to show it with.
 */
public final class Ads {

    private static final String PREFS = "launch_ads";
    private static final String KEY_JSON = "ads_json";
    private static final String DIR_NAME = "launch_ads";
    private static final String CONFIG_FILE = "config.json";
    private static final int DEFAULT_TIMEOUT = 3;

    private Ads() {
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Records the ad whose package is now in getTargetDir(); null clears it, so no ad shows.
     */
    public static synchronized void saveAds(LaunchAdDTO ads) {
        if (ads == null) {
            prefs().edit().remove(KEY_JSON).apply();
        } else {
            prefs().edit().putString(KEY_JSON, GsonHelper.toJson(ads)).apply();
        }
    }

    /**
     * The recorded ad as JSON, "" when there is none.
     */
    public static synchronized String getJson() {
        return prefs().getString(KEY_JSON, "");
    }

    /**
     * Directory the ad's package is unpacked into.
     */
    public static String getTargetDir(Context context) {
        File base = ZlFileManager.getFilesDir(context);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, DIR_NAME).getAbsolutePath();
    }

    /**
     * The ad to show now, null when none is recorded or its media is missing.
     */
    public static AdsRepo get(Context context) {
        if (context == null || TextUtils.isEmpty(getJson())) {
            return null;
        }
        File dir = new File(getTargetDir(context));
        File media = findMedia(dir);
        if (media == null) {
            return null;
        }
        boolean video = isVideo(media.getName());
        String route = null;
        int timeout = DEFAULT_TIMEOUT;
        String configText = Utiles.readFile(new File(dir, CONFIG_FILE));
        if (!TextUtils.isEmpty(configText)) {
            try {
                JsonObject config = GsonHelper.fromJson(configText, JsonObject.class);
                if (config != null && config.has("route") && config.get("route").isJsonPrimitive()) {
                    route = config.get("route").getAsString();
                }
                if (config != null && config.has("timeout") && config.get("timeout").isJsonPrimitive()) {
                    timeout = config.get("timeout").getAsInt();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(route)) {
            route = "zl://internal/ads/" + (video ? "video" : "poster") + "/default?timeout=" + timeout
                    + "&fullScreen=true&showLogo=true";
        }
        return new AdsRepo(route, media.getAbsolutePath());
    }

    /**
     * The media file of the ad: a video first, else an image, looked for in dir and its
     * sub directories.
     */
    static File findMedia(File dir) {
        File image = null;
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = findMedia(file);
                if (found != null && isVideo(found.getName())) {
                    return found;
                }
                if (found != null && image == null) {
                    image = found;
                }
            } else if (isVideo(file.getName())) {
                return file;
            } else if (image == null && isImage(file.getName())) {
                image = file;
            }
        }
        return image;
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".webm");
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp");
    }
}
