/*
 * Names one file attached to a moment and gives its URL, as two nullable strings stored and
 * returned unchanged.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

/**
 * An attachment of an enterprise moment: its name and URL.
 */
public class MommentAttachmentDTO {

    private String contentName;
    private String contentUrl;

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
