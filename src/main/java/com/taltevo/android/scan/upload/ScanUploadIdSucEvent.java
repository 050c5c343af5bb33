package com.taltevo.android.scan.upload;

/**
 * Posted by the upload scanner with the upload id read from the PC's QR code.
 */
public class ScanUploadIdSucEvent {

    private final String uploadId;

    public ScanUploadIdSucEvent(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
