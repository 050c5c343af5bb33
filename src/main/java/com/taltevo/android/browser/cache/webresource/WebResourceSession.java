package com.taltevo.android.browser.cache.webresource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The web resource cache as one web view uses it. The bound session client answers the web
 * view's resource requests; the session remembers which URLs the current page asked for.
 */
public class WebResourceSession {

    private final WebResourceEngine engine;
    private final WebResourceConnectionConfig config;
    private final Set<String> requestedUrls = Collections.synchronizedSet(new HashSet<>());
    private WebResourceSessionClientImpl sessionClient;
    private volatile boolean destroyed;

    WebResourceSession(WebResourceEngine engine, WebResourceConnectionConfig config) {
        this.engine = engine;
        this.config = config;
    }

    public WebResourceEngine getEngine() {
        return engine;
    }

    public WebResourceConnectionConfig getConfig() {
        return config;
    }

    public void bindSessionClient(WebResourceSessionClientImpl client) {
        this.sessionClient = client;
        if (client != null) {
            client.bindSession(this);
        }
    }

    public WebResourceSessionClientImpl getSessionClient() {
        return sessionClient;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void addRequest(String url) {
        requestedUrls.add(url);
    }

    /**
     * URLs the current page asked for through this session.
     */
    public Set<String> getRequestedUrls() {
        synchronized (requestedUrls) {
            return new HashSet<>(requestedUrls);
        }
    }

    /**
     * Forgets the requests of the current page, e.g. when the web view is recycled.
     */
    public void clearRequest() {
        requestedUrls.clear();
    }

    /**
     * Ends the session; its client answers nothing afterwards.
     */
    public void destroy() {
        destroyed = true;
        clearRequest();
        if (sessionClient != null) {
            sessionClient.bindSession(null);
        }
        sessionClient = null;
    }
}
