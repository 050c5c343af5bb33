/*
 * Envelope for the upload-face-photo reply. Its one extra field holds a
 * SetFacialRecognitionPhotoResponse, whose Byte status carries the outcome, and it stays null
 * until set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the upload-face-photo call.
 */
public class SetFacialRecognitionPhotoRestResponse extends RestResponseBase {

    private SetFacialRecognitionPhotoResponse response;

    public SetFacialRecognitionPhotoResponse getResponse() {
        return response;
    }

    public void setResponse(SetFacialRecognitionPhotoResponse response) {
        this.response = response;
    }
}
