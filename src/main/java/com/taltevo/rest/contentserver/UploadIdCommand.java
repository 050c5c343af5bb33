package com.taltevo.rest.contentserver;

/**
 * Request naming an upload session by its id.
 */
public class UploadIdCommand {

    private String uploadId;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
