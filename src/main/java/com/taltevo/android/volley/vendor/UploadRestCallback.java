package com.taltevo.android.volley.vendor;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;

/**
 * Receives the outcome of an UploadRequest, on the main thread.
 */
public interface UploadRestCallback {

    /**
     * The file was stored; the response carries its uri and url.
     */
    void onUploadComplete(UploadRequest request, UploadRestResponse response);

    /**
     * The upload failed: the server refused it, or there was no answer.
     */
    void onUploadFailed(UploadRequest request, String errDesc);
}
