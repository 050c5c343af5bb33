package com.taltevo.android.volley.vendor.impl;

import android.content.Context;

import com.android.volley.Request;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestRequestBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Queues requests on the app's one Volley queue, grouped by a tag (usually the page that made
 * them) so a page can cancel all of its requests when it goes away. Keeps a short history of the
 * URLs requested, for the developer screens.
 */
public final class RestRequestManager {

    private static final int HISTORY_SIZE = 50;
    private static final LinkedList<String> sHistory = new LinkedList<>();

    private RestRequestManager() {
    }

    /**
     * Queues the request under the tag; a null request is ignored. A request made by
     * RestRequestBase.call() reports RUNNING to its callback.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (request == null) {
            return;
        }
        if (tag != null) {
            request.setTag(tag);
        }
        boolean ignoreHistory = request instanceof com.taltevo.android.volley.framwork.Request
                && ((com.taltevo.android.volley.framwork.Request<?>) request).isIgnoreHistory();
        if (!ignoreHistory) {
            synchronized (sHistory) {
                sHistory.addFirst(request.getUrl());
                if (sHistory.size() > HISTORY_SIZE) {
                    sHistory.removeLast();
                }
            }
        }
        Context context = VolleyTrigger.getContext();
        if (request instanceof GsonRequest) {
            RestRequestBase restRequest = ((GsonRequest<?>) request).getRestRequest();
            if (context == null) {
                context = restRequest.getContext();
            }
            restRequest.onQueued();
        }
        if (context == null) {
            throw new IllegalStateException("VolleyTrigger.initialize has not been called");
        }
        VolleyTrigger.getRequestQueue(context).add(request);
    }

    /**
     * Cancels every queued or running request of the tag; their callbacks are not called.
     */
    public static void cancelAll(Object tag) {
        if (tag == null || VolleyTrigger.getContext() == null) {
            return;
        }
        VolleyTrigger.getRequestQueue(VolleyTrigger.getContext()).cancelAll(tag);
    }

    public static void cancelRequest(Request<?> request) {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * URLs of the latest requests, newest first.
     */
    public static List<String> getHistory() {
        synchronized (sHistory) {
            return new ArrayList<>(sHistory);
        }
    }
}
