/*
 * Carries a SummarySettledCustomerBillResponse as the payload of a RestResponseBase reply; the
 * single field stays null until setResponse is called, and getResponse returns that same
 * reference.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset.agentBillItem.reminderNotice;

import com.taltevo.propertymgr.rest.asset.bill.SummarySettledCustomerBillResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetAgentReminderNoticeBillReceiverSummaryRestResponse extends RestResponseBase {

    private SummarySettledCustomerBillResponse response;

    public SummarySettledCustomerBillResponse getResponse() {
        return response;
    }

    public void setResponse(SummarySettledCustomerBillResponse response) {
        this.response = response;
    }
}
