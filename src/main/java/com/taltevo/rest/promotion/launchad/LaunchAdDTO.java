package com.taltevo.rest.promotion.launchad;

/**
 * The launch (splash) ad: whether it is on, and the URL of its content archive.
 */
public class LaunchAdDTO {

    /**
     * 0 means no ad is shown.
     */
    private Byte status;
    private String contentUrl;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
