/*
 * Adapts a RestRequestBase to Volley: the constructor fixes POST, no caching and one attempt, and
 * the header, content-type, body and parsing hooks forward to the wrapped request. Outgoing
 * bodies, incoming answers and failures all pass through the static log method, which can write to
 * logcat, a file, or both. File writes are serialised on the class lock.
 */
package com.taltevo.android.volley.vendor.impl;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The Volley request of a RestRequestBase: POSTs its body with its headers to its URL and parses
 * the JSON answer into its response class. The parsed answer goes to the listener whatever its
 * errorCode; only a missing or unreadable answer goes to the error listener. A RequestFuture given
 * as listener is tied to this request, so cancelling the future cancels the request.
 */
public class GsonRequest<T> extends Request<T> {
    private static final String TAG = "GsonRequest";

    /**
     * Supplies the URL, timeout, headers, body and parser; RestRequestManager reaches it through
     * getRestRequest.
     */
    private final RestRequestBase mRestRequest;
    private final Response.Listener<T> mListener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, restRequest.getUrl(), errorListener);
        mRestRequest = restRequest;
        mListener = listener;
        setShouldCache(false);
        // Zero retries means a single attempt bounded by the request's own timeout, so the backoff
        // multiplier never applies.
        setRetryPolicy(new DefaultRetryPolicy(restRequest.getTimeoutMs(), 0, 1f));
        if (listener instanceof RequestFuture) {
            ((RequestFuture<?>) listener).setRequest(this);
        }
    }

    public RestRequestBase getRestRequest() {
        return mRestRequest;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mRestRequest.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return mRestRequest.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        byte[] body = mRestRequest.getBody();
        // The body is fetched once, and that same array is both logged and sent, so the wrapped
        // request builds it only once per call.
        log("--> " + getUrl() + "\n" + describeBody(body));
        return body;
    }

    private String describeBody(byte[] body) {
        if (body == null) {
            return "";
        }
        String type = getBodyContentType();
        // startsWith also matches "application/json; charset=utf-8"; any other type is logged by
        // size only, e.g. "(2048 bytes of image/png)", and a null type prints as "of null".
        if (type != null && type.startsWith("application/json")) {
            return new String(body, StandardCharsets.UTF_8);
        }
        return "(" + body.length + " bytes of " + type + ")";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, defaulting to UTF-8; an unknown
            // charset name throws and ends up as a ParseError below.
            Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            String json = new String(response.data, charset);
            log("<-- " + response.statusCode + " " + getUrl() + "\n" + json);
            // The cast is unchecked, so a parser returning the wrong class fails later in the
            // listener, not here.
            T result = (T) mRestRequest.parseResponse(json);
            return Response.success(result, null);
        } catch (Exception e) {
            log("<-- unreadable answer from " + getUrl() + ": " + e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        log("<-- failed " + getUrl() + ": " + error);
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener the parsed answer is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Writes to logcat and the request log file when VolleyTrigger asks for it.
     */
    static void log(String text) {
        if (VolleyTrigger.isDebuggable()) {
            Log.d(TAG, text);
        }
        String path = VolleyTrigger.getLogWriteOutPath();
        // The file log is controlled separately from the debuggable flag, so either output can be
        // on without the other.
        if (VolleyTrigger.isCheckoutLogToSDCard() && path != null) {
            synchronized (GsonRequest.class) {
                File file = new File(path);
                File dir = file.getParentFile();
                // The result of mkdirs is ignored; if the folder cannot be made, the write below
                // fails and is only reported as a warning.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (Writer writer = new FileWriter(file, true)) {
                    writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
                    writer.write(' ');
                    writer.write(text);
                    writer.write('\n');
                } catch (Exception e) {
                    Log.w(TAG, "cannot write request log", e);
                }
            }
        }
    }
}
