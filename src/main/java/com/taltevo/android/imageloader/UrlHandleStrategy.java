package com.taltevo.android.imageloader;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * How the image URLs of some hosts are handled: which query parameters (such as signatures that
 * change on every request) are left out of the cache key, and whether the size and quality are
 * fitted to the view and the network.
 */
public class UrlHandleStrategy {

    private final Pattern hostPattern;
    private final List<String> cacheKeyIgnoreParams;
    private final boolean autoFitSizeAndQuality;

    public UrlHandleStrategy(Pattern hostPattern, List<String> cacheKeyIgnoreParams, boolean autoFitSizeAndQuality) {
        this.hostPattern = hostPattern;
        this.cacheKeyIgnoreParams = cacheKeyIgnoreParams == null ? new ArrayList<>() : cacheKeyIgnoreParams;
        this.autoFitSizeAndQuality = autoFitSizeAndQuality;
    }

    /** True when the URL's host matches this strategy's host pattern as a whole. */
    public boolean matchHost(String url) {
        if (url == null || hostPattern == null) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        return host != null && hostPattern.matcher(host).matches();
    }

    public List<String> getCacheKeyIgnoreParams() {
        return cacheKeyIgnoreParams;
    }

    public boolean isAutoFitSizeAndQuality() {
        return autoFitSizeAndQuality;
    }
}
