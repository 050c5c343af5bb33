package com.taltevo.android.browser.cache.webresource;

/**
 * Process wide access to the web resource cache: its runtime (cache location), its connection
 * config, and the sessions web views use to look resources up.
 */
public class WebResourceEngine {

    private static volatile WebResourceEngine sInstance;

    private final WebResourceRuntime runtime;
    private final WebResourceConnectionConfig config;

    private WebResourceEngine(WebResourceRuntime runtime, WebResourceConnectionConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    /**
     * Creates the engine, replacing an earlier one.
     */
    public static synchronized WebResourceEngine createInstance(WebResourceRuntime runtime, WebResourceConnectionConfig config) {
        sInstance = new WebResourceEngine(runtime != null ? runtime : new WebResourceRuntime(),
                config != null ? config : new WebResourceConnectionConfig.Builder().build());
        return sInstance;
    }

    /**
     * The engine; one with default settings is created when none was.
     */
    public static WebResourceEngine getInstance() {
        if (sInstance == null) {
            createInstance(null, null);
        }
        return sInstance;
    }

    public WebResourceRuntime getRuntime() {
        return runtime;
    }

    public WebResourceConnectionConfig getConfig() {
        return config;
    }

    public WebResourceSession createSession(WebResourceConnectionConfig config) {
        return new WebResourceSession(this, config != null ? config : this.config);
    }
}
