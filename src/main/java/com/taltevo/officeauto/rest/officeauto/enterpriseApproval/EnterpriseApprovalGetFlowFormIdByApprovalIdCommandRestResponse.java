/*
 * Extends the common REST response base with a single typed payload for the form-id lookup. The
 * field is null until set, and both accessors pass the reference through without copying or
 * checks.
 */
package com.taltevo.officeauto.rest.officeauto.enterpriseApproval;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.enterpriseApproval.GetFlowFormIdByApprovalIdResponse;

/**
 * Response wrapper whose payload holds the form id of an approval.
 */
public class EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse extends RestResponseBase {

    private GetFlowFormIdByApprovalIdResponse response;

    public GetFlowFormIdByApprovalIdResponse getResponse() {
        return response;
    }

    public void setResponse(GetFlowFormIdByApprovalIdResponse response) {
        this.response = response;
    }
}
