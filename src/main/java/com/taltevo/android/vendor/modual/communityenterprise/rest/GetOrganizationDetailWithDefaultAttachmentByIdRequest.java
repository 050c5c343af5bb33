/*
 * Builds the request for one organization: its id is the only parameter, under "organizationId",
 * the API path is fixed, and the reply is parsed as a GetOrganizationBriefByIdRestResponse.
 */
package com.taltevo.android.vendor.modual.communityenterprise.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetOrganizationBriefByIdRestResponse;

import java.util.Collections;

/**
 * Gets an enterprise of the community with its default pictures (name, place, phone, banner).
 */
public class GetOrganizationDetailWithDefaultAttachmentByIdRequest extends RestRequestBase {

    public GetOrganizationDetailWithDefaultAttachmentByIdRequest(Context context, long organizationId) {
        super(context, Collections.singletonMap("organizationId", organizationId));
        setApi("/evh/org/getOrganizationDetailWithDefaultAttachmentById");
        setResponseClazz(GetOrganizationBriefByIdRestResponse.class);
    }
}
