package com.taltevo.customsp.rest.relocation;

/**
 * An image attached to one item of a relocation request.
 */
public class AttachmentDescriptor {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
