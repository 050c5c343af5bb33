/*
 * Extends RestResponseBase with a single payload field that holds the upload session's file list;
 * the payload stays null until set.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the upload result query.
 */
public class QueryUploadResultRestResponse extends RestResponseBase {

    private UploadFileInfoDTO response;

    public UploadFileInfoDTO getResponse() {
        return response;
    }

    public void setResponse(UploadFileInfoDTO response) {
        this.response = response;
    }
}
