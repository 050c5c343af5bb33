package com.taltevo.corebase.rest.issues;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the SMS templates that reminders may use.
 */
public class IssueGetSMSTemplatesRestResponse extends RestResponseBase {

    private GetSMSTemplatesResponse response;

    public GetSMSTemplatesResponse getResponse() {
        return response;
    }

    public void setResponse(GetSMSTemplatesResponse response) {
        this.response = response;
    }
}
