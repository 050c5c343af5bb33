package com.taltevo.rest.user;

import java.util.List;

/**
 * Content cache config: the URL parameters ignored when caching.
 */
public class ContentCacheConfigDTO {

    private List<String> ignoreParameters;

    public List<String> getIgnoreParameters() {
        return ignoreParameters;
    }

    public void setIgnoreParameters(List<String> ignoreParameters) {
        this.ignoreParameters = ignoreParameters;
    }
}
