/*
 * Carries a list of GroupContractAgentBillItemResponse entries in a RestResponseBase reply; the
 * setter stores the caller's list without copying, so the getter returns that same instance, or
 * null if never set.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset.agentBillItem;

import com.taltevo.propertymgr.rest.asset.agentBillItem.GroupContractAgentBillItemResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class AssetAgentBillItemGroupBillItemByContractIdRestResponse extends RestResponseBase {
    private List<GroupContractAgentBillItemResponse> response;

    public List<GroupContractAgentBillItemResponse> getResponse() {
        return response;
    }

    public void setResponse(List<GroupContractAgentBillItemResponse> response) {
        this.response = response;
    }
}
