/*
 * Holds an immutable pair of fetch timeouts, made only through Builder. build copies the builder's
 * current values, so later builder calls do not change a built config. Defaults are a 10 s connect
 * timeout and a 15 s read timeout.
 */
package com.taltevo.android.browser.cache.webresource;

/**
 * Timeouts used when a web resource is fetched for the cache.
 */
public class WebResourceConnectionConfig {

    /**
     * Milliseconds, with no range check here: HttpURLConnection treats 0 as no timeout and throws
     * IllegalArgumentException for a negative value.
     */
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    private WebResourceConnectionConfig(Builder builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public int getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public static class Builder {
        private int connectTimeoutMillis = 10 * 1000;
        private int readTimeoutMillis = 15 * 1000;

        public Builder setConnectTimeoutMillis(int connectTimeoutMillis) {
            this.connectTimeoutMillis = connectTimeoutMillis;
            return this;
        }

        public Builder setReadTimeoutMillis(int readTimeoutMillis) {
            this.readTimeoutMillis = readTimeoutMillis;
            return this;
        }

        public WebResourceConnectionConfig build() {
            return new WebResourceConnectionConfig(this);
        }
    }
}
