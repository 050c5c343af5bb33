/*
 * Plain data holder for one activity attachment: each private field is read and written only
 * through its getter and setter, which store and return the value as given with no checks or
 * conversion, so an unset field reads back as null.
 */
package com.taltevo.customsp.rest.activity;

/**
 * A file attached to an activity, opened through the file viewer.
 */
public class ActivityAttachmentDTO {

    private String name;
    /**
     * contentUri and contentUrl are separate fields; setting one never fills in the other.
     */
    private String contentUri;
    private String contentUrl;
    /**
     * Integer tops out at 2,147,483,647, so a larger Long value, such as 3,000,000,000 from
     * FileAttachmentDTO.getSize, cannot be copied in without narrowing.
     */
    private Integer fileSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }
}
