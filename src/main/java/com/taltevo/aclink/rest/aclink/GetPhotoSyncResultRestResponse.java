/*
 * Envelope that GetPhotoSyncResultRequest registers as its reply type; its payload holds one boxed
 * faceSyncStatus byte, null until set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the get-photo-sync-result call.
 */
public class GetPhotoSyncResultRestResponse extends RestResponseBase {

    private GetPhotoSyncResultResponse response;

    public GetPhotoSyncResultResponse getResponse() {
        return response;
    }

    public void setResponse(GetPhotoSyncResultResponse response) {
        this.response = response;
    }
}
