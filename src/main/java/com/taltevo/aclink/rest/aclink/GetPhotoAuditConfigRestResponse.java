/*
 * Envelope around a GetPhotoAuditConfigResponse imported from the face subpackage, unlike most
 * payloads in this package, which sit beside their wrappers; the field is null until setResponse
 * runs.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.aclink.rest.aclink.face.GetPhotoAuditConfigResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the get-photo-audit-configuration call.
 */
public class GetPhotoAuditConfigRestResponse extends RestResponseBase {

    private GetPhotoAuditConfigResponse response;

    public GetPhotoAuditConfigResponse getResponse() {
        return response;
    }

    public void setResponse(GetPhotoAuditConfigResponse response) {
        this.response = response;
    }
}
