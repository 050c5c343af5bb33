package com.taltevo.customsp.rest.forum.vo;

/**
 * An image attached to a community forum post.
 */
public class AttachmentVO {

    private String url;
    private String uri;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
