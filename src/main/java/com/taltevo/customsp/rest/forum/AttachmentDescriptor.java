/*
 * Holds the four attachment fields that AttachmentDTO also has, without its fileName and size;
 * each setter stores its argument unchanged and each getter returns it.
 */
package com.taltevo.customsp.rest.forum;

/**
 * An uploaded attachment as sent with a new or updated post.
 */
public class AttachmentDescriptor {

    private String contentType;
    private String contentUri;
    private String contentUrl;
    /**
     * Boxed Byte, so it is null when unset; unboxing a null into a byte throws
     * NullPointerException.
     */
    private Byte ownerType;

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

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }
}
