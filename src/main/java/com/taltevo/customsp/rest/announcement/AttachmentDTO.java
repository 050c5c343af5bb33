package com.taltevo.customsp.rest.announcement;

/**
 * An image attached to an announcement, such as its poster.
 */
public class AttachmentDTO {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
