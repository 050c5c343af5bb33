/*
 * Mutable bean describing one attachment by its download URL, content URI, file name, size and
 * content type; fields start null and setters store values unchecked.
 */
package com.taltevo.rest.flow;

/**
 * File or image attached when a flow button is fired.
 */
public class FlowAttachments {

    private String url;
    private String contentUri;
    private String fileName;
    /**
     * An Integer, so sizes are capped at Integer.MAX_VALUE, unlike the Long size in
     * UploadFileInfo.
     */
    private Integer fileSize;
    private String contentType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
