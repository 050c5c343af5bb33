package com.taltevo.aclink.rest.aclink;

/**
 * A live video of a monitoring camera.
 */
public class AclinkCameraVideoDTO {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
