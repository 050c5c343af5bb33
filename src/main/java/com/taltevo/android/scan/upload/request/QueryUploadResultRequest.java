/*
 * Builds a REST request that posts an UploadIdCommand to the content server's queryUploadResult
 * API.
 */
package com.taltevo.android.scan.upload.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.contentserver.QueryUploadResultRestResponse;
import com.taltevo.rest.contentserver.UploadIdCommand;

/**
 * Asks for the files uploaded under an upload id.
 */
public class QueryUploadResultRequest extends RestRequestBase {

    public QueryUploadResultRequest(Context context, UploadIdCommand command) {
        super(context, command);
        setApi("/user/contentServer/queryUploadResult");
        // Replies are parsed into this class.
        setResponseClazz(QueryUploadResultRestResponse.class);
    }
}
