package com.taltevo.android.volley.framwork;

import com.android.volley.Response;

/**
 * The app's Volley request type. Adds a flag that keeps a request out of the request history that
 * RestRequestManager records (used for requests that carry credentials).
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    private boolean mIgnoreHistory;

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Returns this request, so it can be chained into executeRequest.
     */
    public Request<T> setIgnoreHistory(boolean ignoreHistory) {
        mIgnoreHistory = ignoreHistory;
        return this;
    }

    public boolean isIgnoreHistory() {
        return mIgnoreHistory;
    }
}
