/*
 * Mutable holder for one announcement file, with plain getters and setters and no checks; unset
 * fields are null.
 */
package com.taltevo.customsp.rest.announcement;

/**
 * A file attached to an announcement, listed under its body.
 */
public class FileAttachmentDTO {

    private String name;
    private String iconUrl;
    /**
     * contentUri and contentUrl are stored separately; neither is built from the other.
     */
    private String contentUri;
    private String contentUrl;
    /**
     * A Long, unlike the Integer fileSize of ActivityAttachmentDTO, so a value such as
     * 3,000,000,000 fits here but exceeds Integer's maximum of 2,147,483,647.
     */
    private Long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
