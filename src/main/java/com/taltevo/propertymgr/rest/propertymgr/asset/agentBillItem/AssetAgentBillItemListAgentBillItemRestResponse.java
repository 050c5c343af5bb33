/*
 * Carries a list of ListAgentBillItemResponse entries in a RestResponseBase reply; the setter
 * stores the caller's list without copying, and the getter returns null until it is set.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset.agentBillItem;

import com.taltevo.propertymgr.rest.asset.agentBillItem.ListAgentBillItemResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class AssetAgentBillItemListAgentBillItemRestResponse extends RestResponseBase{

    private List<ListAgentBillItemResponse> response;

    public List<ListAgentBillItemResponse> getResponse() {
        return response;
    }

    public void setResponse(List<ListAgentBillItemResponse> response) {
        this.response = response;
    }
}
