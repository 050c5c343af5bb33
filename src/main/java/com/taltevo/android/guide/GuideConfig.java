/*
 * Reads a JSON assets file of guide page paths into a list and publishes the newest instance in a
 * static field for current(). The constructor reads the asset as UTF-8 text, parses it with
 * GsonHelper and keeps each non-empty primitive found in "pages". It registers itself only
 * afterwards, so even a failed parse leaves an instance with no pages as the current one.
 */
package com.taltevo.android.guide;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The first-start guide described by an assets file, e.g. "cfg/guide.json" holding
 * {"pages": ["guide/1.png", "guide/2.png"]}: the guide pages as assets images. Creating one makes
 * it the config ZlGuide shows; a missing or unreadable file gives a guide without pages.
 */
public class GuideConfig {

    /**
     * Guarded by the class lock: the constructor's synchronized block and the static synchronized
     * current() use the same monitor.
     */
    private static GuideConfig sCurrent;

    private final List<String> pages = new ArrayList<>();

    public GuideConfig(Context context, String assetPath) {
        String text = readAsset(context, assetPath);
        if (!TextUtils.isEmpty(text)) {
            try {
                JsonObject root = GsonHelper.fromJson(text, JsonObject.class);
                // A missing "pages" key gives null; a value that is not an array throws
                // ClassCastException, which is caught below.
                JsonArray array = root == null || !root.has("pages") ? null : root.getAsJsonArray("pages");
                if (array != null) {
                    for (JsonElement page : array) {
                        // Objects, arrays and nulls are skipped, and numbers are kept as text:
                        // ["a.png", "", 3, {}] keeps "a.png" and "3".
                        if (page.isJsonPrimitive() && !TextUtils.isEmpty(page.getAsString())) {
                            pages.add(page.getAsString());
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Pages added before the failure stay in the list.
                e.printStackTrace();
            }
        }
        synchronized (GuideConfig.class) {
            sCurrent = this;
        }
    }

    static synchronized GuideConfig current() {
        return sCurrent;
    }

    /**
     * The assets paths of the guide pages, in order.
     */
    public List<String> getPages() {
        // A read-only view; callers cannot change the pages through it.
        return Collections.unmodifiableList(pages);
    }

    private static String readAsset(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Copies in 4096-byte chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
