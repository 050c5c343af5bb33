package com.taltevo.rest.version;

/**
 * Where to download the newest version of a realm.
 */
public class VersionUrlResponse {

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
