/*
 * Serves a page's cross-origin HTTP request in one static, stateless pass. request reads the JS
 * argument, folds the data into the query for GET through appendQuery, opens the connection, adds
 * the User-Agent and the page's headers through applyHeaders, writes any body, reads the reply
 * with read and answers through the JsContext. Every outcome, including failures, ends in exactly
 * one success or error call.
 */
package com.taltevo.android.browser.ajax;

import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Makes the HTTP request a page asks for with common.ajax, outside the page's same-origin rules.
 * The argument is {"url", "type" or "method" (GET), "data" (object or text), "headers" (object),
 * "contentType", "timeout" (ms)}; the answer is {"status": http status, "data": body text}, as
 * success for 2xx and as error otherwise. Runs on the calling (worker) thread.
 */
public final class AjaxUtil {

    private static final String TAG = AjaxUtil.class.getSimpleName();
    /**
     * Used for both the connect and the read timeout when the argument has no "timeout".
     */
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;

    private AjaxUtil() {
    }

    public static void request(Feature feature, JsContext jsContext) {
        if (jsContext == null) {
            return;
        }
        JSONObject arg = jsContext.getArg();
        String url = arg.getString("url", null);
        if (TextUtils.isEmpty(url)) {
            jsContext.error("url is required", null, true);
            return;
        }
        // "type" wins over "method", so {"type":"post","method":"GET"} sends a POST.
        String method = arg.getString("type", arg.getString("method", "GET")).toUpperCase();
        String data = arg.getString("data", null);
        int timeout = arg.getInt("timeout", DEFAULT_TIMEOUT_MS);

        HttpURLConnection connection = null;
        try {
            // A GET carries no body, so the data moves into the query; clearing data skips the
            // body-writing block below.
            if ("GET".equals(method) && !TextUtils.isEmpty(data)) {
                url = appendQuery(url, data);
                data = null;
            }
            // The cast holds only for http and https URLs; another scheme throws
            // ClassCastException, which the catch below reports as status -1.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Set before the page's headers, so a "User-Agent" in "headers" replaces this value.
            connection.setRequestProperty("User-Agent", StaticUtils.getUserAgent());
            applyHeaders(connection, arg.getString("headers", null));
            if (data != null) {
                String contentType = arg.getString("contentType", null);
                // Without an explicit type, the body's shape picks one: "{\"a\":1}" or "[1]" is
                // sent as JSON, and "a=1&b=2" as a form.
                if (TextUtils.isEmpty(contentType)) {
                    String trimmed = data.trim();
                    contentType = trimmed.startsWith("{") || trimmed.startsWith("[")
                            ? "application/json; charset=utf-8"
                            : "application/x-www-form-urlencoded; charset=utf-8";
                }
                connection.setRequestProperty("Content-Type", contentType);
                // Output must be enabled before getOutputStream, and the stream is closed before
                // getResponseCode so the body is complete when the request goes out.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx getInputStream throws, so the error stream is read instead; it can
            // be null, which read turns into "".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = read(in);

            JSONObject result = new JSONObject();
            result.put("status", status);
            result.put("data", body);
            // Any status outside 2xx goes to the error callback with the same shape, e.g. a 404
            // gives {"status":404,"data":"<body>"}.
            if (status >= 200 && status < 300) {
                jsContext.success(result, true);
            } else {
                jsContext.error(null, result, true);
            }
        } catch (Exception e) {
            // Bad URLs, timeouts and IO errors land here as status -1; a null message becomes the
            // text "null".
            ELog.e(TAG, "ajax " + url + " failed: " + e);
            JSONObject result = new JSONObject();
            result.put("status", -1);
            result.put("errDesc", String.valueOf(e.getMessage()));
            jsContext.error(null, result, true);
        } finally {
            // Runs on every path, including early failures before the response is read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Adds the fields of a JSON object, or a ready query text, to the URL's query.
     */
    private static String appendQuery(String url, String data) {
        String trimmed = data.trim();
        if (!trimmed.startsWith("{")) {
            return url + (url.contains("?") ? "&" : "?") + trimmed;
        }
        // Uri.Builder encodes each key and value; when the text starts with "{" but does not
        // parse, the URL comes back without the data.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        try {
            org.json.JSONObject fields = new org.json.JSONObject(trimmed);
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns nested objects, arrays and numbers into their text form.
                builder.appendQueryParameter(key, fields.optString(key));
            }
        } catch (org.json.JSONException e) {
            ELog.w(TAG, "data is not JSON: " + data);
        }
        return builder.build().toString();
    }

    private static void applyHeaders(HttpURLConnection connection, String headers) {
        // Headers must be JSON object text; invalid text is logged and skipped, and the request
        // still goes out.
        if (TextUtils.isEmpty(headers)) {
            return;
        }
        try {
            org.json.JSONObject fields = new org.json.JSONObject(headers);
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                connection.setRequestProperty(key, fields.optString(key));
            }
        } catch (org.json.JSONException e) {
            ELog.w(TAG, "headers are not JSON: " + headers);
        }
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8 whatever charset the response
     * declares; the stream is closed by the try block.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
