package com.taltevo.customsp.rest.forum.dto;

/**
 * One option of a vote being edited; url is the option's image (a local path until uploaded).
 */
public class VoteItemDTO {

    private String itemContent;
    private String url;
    private String uri;

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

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
