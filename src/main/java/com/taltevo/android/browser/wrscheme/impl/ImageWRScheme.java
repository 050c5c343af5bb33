/*
 * Turns an image URL into a WebResourceResponse read from a file in the web resource cache,
 * downloading that file first when it is missing. handle names the file by the MD5 hex of the URL,
 * calls fetch to write it through a ".tmp" file and rename it into place, then opens the file. The
 * content type comes from the server when the file was just fetched, and is otherwise guessed from
 * the extension of the URL's path. Any failure returns the response the strategy was built with,
 * so the web view loads the image itself.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.webresource.WebResourceEngine;
import com.taltevo.android.browser.cache.webresource.WebResourceFileUtils;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Serves images of the app's image service from the web resource cache, fetching each one once.
 * When the image cannot be had, the web view loads it itself.
 */
public class ImageWRScheme extends WebResourceSchemeStrategyBase {

    private static final String TAG = ImageWRScheme.class.getSimpleName();

    public ImageWRScheme(Activity activity, WebResourceResponse webResourceResponse, String url) {
        super(activity, webResourceResponse, url);
    }

    @Override
    public WebResourceResponse handle() {
        if (url == null) {
            return webResourceResponse;
        }
        // The file name is the 32-character MD5 hex of the whole URL, so a repeat request hits the
        // same file, while a different query string gets a file of its own.
        String path = WebResourceFileUtils.getResourcePath(md5(url), "img");
        File file = new File(path);
        String mime = null;
        // mime stays null on a cache hit, so the response uses guessMime; it is set only when
        // fetch has just stored the file.
        if (!file.isFile()) {
            mime = fetch(path);
            if (mime == null) {
                return webResourceResponse;
            }
        }
        InputStream in = WebResourceFileUtils.readFileInputStream(file);
        if (in == null) {
            return webResourceResponse;
        }
        return new WebResourceResponse(mime != null ? mime : guessMime(), null, in);
    }

    /**
     * Downloads the image to path; returns its content type, null on failure.
     */
    private String fetch(String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(WebResourceEngine.getInstance().getConfig().getConnectTimeoutMillis());
            connection.setReadTimeout(WebResourceEngine.getInstance().getConfig().getReadTimeoutMillis());
            // Non-200 responses and non-image types, such as "text/html" for an error page, store
            // nothing and fall back.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String type = connection.getContentType();
            if (type == null || !type.startsWith("image/")) {
                return null;
            }
            // The download goes to path + ".tmp" and is renamed only after a full write, so a
            // partial file never sits at path, where the isFile check would take it as cached.
            File temp = new File(path + ".tmp");
            boolean written;
            try (InputStream in = connection.getInputStream()) {
                written = WebResourceFileUtils.writeFile(in, temp.getAbsolutePath());
            }
            return written && temp.renameTo(new File(path)) ? type : null;
        } catch (Exception e) {
            ELog.w(TAG, "fetch " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String guessMime() {
        String path = Uri.parse(url).getPath();
        // A URL without a path becomes "", which matches no extension and yields image/jpeg;
        // "/a/B.PNG" lowercases to "/a/b.png" and yields image/png.
        String lower = path == null ? "" : path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff keeps a negative byte such as -1 printing as "ff", two digits
                // per byte.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // If hashing fails, the name is the decimal hashCode, which can be negative, such as
            // "-42".
            return String.valueOf(text.hashCode());
        }
    }
}
