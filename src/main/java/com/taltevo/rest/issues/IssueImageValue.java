package com.taltevo.rest.issues;

/**
 * An image attached to an issue: its file name and download URL.
 */
public class IssueImageValue {

    private String imageName;
    private String url;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
