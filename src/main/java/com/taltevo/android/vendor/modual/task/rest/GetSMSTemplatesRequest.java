/*
 * Builds the request that fetches the SMS templates: it sends an empty parameter map, since the
 * call needs no input, targets the template-list API, and parses the reply as
 * IssueGetSMSTemplatesRestResponse.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.issues.IssueGetSMSTemplatesRestResponse;

import java.util.HashMap;

/**
 * Lists the SMS templates a task reminder can be sent with.
 */
public class GetSMSTemplatesRequest extends RestRequestBase {

    public GetSMSTemplatesRequest(Context context) {
        super(context, new HashMap<String, Object>());
        setApi(CorebaseApiConstants.COREBASE_ISSUE_GETSMSTEMPLATES_URL);
        setResponseClazz(IssueGetSMSTemplatesRestResponse.class);
    }
}
