package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * A route URL with the context to open it from; build one with Route.Builder.
 */
public class Route {

    public final Context context;
    public final String url;

    public Route(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Uri getUri() {
        return url == null ? null : Uri.parse(url);
    }

    @Override
    public String toString() {
        return url;
    }

    /**
     * Builds a route from a path ("zl://group/index") and parameters, which are added to the
     * URL's query.
     */
    public static class Builder {
        private final Context mContext;
        private String mPath;
        private final StringBuilder mQuery = new StringBuilder();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The route path, e.g. "zl://workflow/index"; may carry its own query.
         */
        public Builder path(String path) {
            mPath = path;
            return this;
        }

        /**
         * Adds a parameter; a null value is left out.
         */
        public Builder withParam(String key, Object value) {
            if (key == null || value == null) {
                return this;
            }
            if (mQuery.length() > 0) {
                mQuery.append('&');
            }
            mQuery.append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(value)));
            return this;
        }

        public Route build() {
            String path = mPath == null ? "" : mPath;
            if (mQuery.length() == 0) {
                return new Route(mContext, path);
            }
            String separator = path.contains("?") ? (path.endsWith("?") || path.endsWith("&") ? "" : "&") : "?";
            return new Route(mContext, path + separator + mQuery);
        }
    }
}
