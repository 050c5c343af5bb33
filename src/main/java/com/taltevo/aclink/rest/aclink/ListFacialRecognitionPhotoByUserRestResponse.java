/*
 * Envelope carrying one ListFacialRecognitionPhotoByUserResponse; callers read the photos and any
 * error fields through getResponse, which returns null until a payload is set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the list-face-photos call.
 */
public class ListFacialRecognitionPhotoByUserRestResponse extends RestResponseBase {

    private ListFacialRecognitionPhotoByUserResponse response;

    public ListFacialRecognitionPhotoByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListFacialRecognitionPhotoByUserResponse response) {
        this.response = response;
    }
}
