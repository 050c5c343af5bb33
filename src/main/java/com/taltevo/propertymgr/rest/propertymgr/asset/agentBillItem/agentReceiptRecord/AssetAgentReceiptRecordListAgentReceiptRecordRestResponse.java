/*
 * Carries a list of ListAgentReceiptRecordResponse entries in a RestResponseBase reply; the setter
 * stores the caller's list instance as is, so the getter returns that instance, or null before any
 * call to setResponse.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset.agentBillItem.agentReceiptRecord;

import com.taltevo.propertymgr.rest.asset.agentBillItem.agentReceiptRecord.ListAgentReceiptRecordResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class AssetAgentReceiptRecordListAgentReceiptRecordRestResponse extends RestResponseBase{

    private List<ListAgentReceiptRecordResponse> response;

    public List<ListAgentReceiptRecordResponse> getResponse() {
        return response;
    }

    public void setResponse(List<ListAgentReceiptRecordResponse> response) {
        this.response = response;
    }


}
