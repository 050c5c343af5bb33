package com.taltevo.android.volley.vendor.storage;

/**
 * A file stored on the content server: its uri ("cs://...", what the server keeps) and the URL it
 * can be downloaded from.
 */
public class UploadedUri {

    private String uri;
    private String url;

    public UploadedUri() {
    }

    public UploadedUri(String uri, String url) {
        this.uri = uri;
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UploadedUri{uri=" + uri + ", url=" + url + "}";
    }
}
