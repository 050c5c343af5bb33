/*
 * Decides for each web view resource request whether the cache serves it, and fills the cache on a
 * miss. requestResource filters by scheme, host and image extension, records the URL on the bound
 * session, maps it to a file through md5 and extensionOf, and calls fetch when the file is
 * missing. The session is set by WebResourceSession.bindSession and cleared on its destroy;
 * without one, every request gets null.
 */
package com.taltevo.android.browser.cache.webresource;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.WhiteListUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Answers a web view's resource requests from the cache: images of the app's own (official)
 * hosts are fetched once, kept in the cache directory and served from there afterwards. Anything
 * else gets null, so the web view loads it itself.
 */
public class WebResourceSessionClientImpl {

    private static final String TAG = WebResourceSessionClientImpl.class.getSimpleName();

    /**
     * Read once into a local in requestResource, so one call keeps a single session even if
     * destroy unbinds it meanwhile.
     */
    private volatile WebResourceSession session;

    void bindSession(WebResourceSession session) {
        this.session = session;
    }

    public WebResourceSession getSession() {
        return session;
    }

    /**
     * The cached resource for url, fetched into the cache first when needed; null when the URL
     * is not cached by this client or cannot be had.
     */
    public WebResourceResponse requestResource(String url) {
        WebResourceSession current = session;
        if (current == null || current.isDestroyed() || url == null) {
            return null;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://")) || !WhiteListUtils.isOfficial(url)) {
            return null;
        }
        String extension = extensionOf(url);
        if (!WebResourceFileUtils.isFileExtensionImage(extension)) {
            return null;
        }
        // Recorded after the filters and before the cache lookup, so both hits and misses count as
        // requested.
        current.addRequest(url);
        // The name hashes the full URL, so the same image with a different query is stored as a
        // separate file.
        String path = WebResourceFileUtils.getResourcePath(md5(url), extension);
        File file = new File(path);
        // A failed fetch returns null, so the web view loads the URL itself.
        if (!file.isFile() && !fetch(url, path, current.getConfig())) {
            return null;
        }
        InputStream in = WebResourceFileUtils.readFileInputStream(file);
        if (in == null) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An extension the platform does not know, e.g. "xyz", becomes "image/xyz"; encoding is
        // left null.
        return new WebResourceResponse(mime != null ? mime : "image/" + extension, null, in);
    }

    private static boolean fetch(String url, String path, WebResourceConnectionConfig config) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeoutMillis());
            connection.setReadTimeout(config.getReadTimeoutMillis());
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Written beside the target and renamed only when complete, so the isFile check never
            // finds a partly written file; on a failed write or rename, false is returned.
            File temp = new File(path + ".tmp");
            boolean written;
            try (InputStream in = connection.getInputStream()) {
                written = WebResourceFileUtils.writeFile(in, temp.getAbsolutePath());
            }
            return written && temp.renameTo(new File(path));
        } catch (Exception e) {
            ELog.w(TAG, "fetch " + url + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static String extensionOf(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        return path.substring(dot + 1).toLowerCase();
    }

    /**
     * Lowercase hex of the UTF-8 bytes, 32 characters; on any failure the decimal hashCode text is
     * used instead.
     */
    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
