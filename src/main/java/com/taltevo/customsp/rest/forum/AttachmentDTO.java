package com.taltevo.customsp.rest.forum;

/**
 * An attachment of a post. A local file keeps its path in contentUri until it is uploaded;
 * an uploaded one also has contentUrl.
 */
public class AttachmentDTO {

    private String contentType;
    private String contentUri;
    private String contentUrl;
    private String fileName;
    private Byte ownerType;
    /** Size of the file in bytes, when known. */
    private Integer size;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
