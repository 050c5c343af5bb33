/*
 * Holds the file path, title, display name, MIME type and album name of one video as a plain bean
 * with a getter and setter for each field, and does no checking or conversion of what is stored.
 */
package com.taltevo.android.gallery.module;

/**
 * A video of the device's media store: its file, title, display name, type and album.
 */
public class VideoInfo {
    /**
     * Every field starts as null until its setter is called.
     */
    private String filePath;
    private String title;
    private String displayName;
    private String mimeType;
    private String bucketDisplayName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }
}
