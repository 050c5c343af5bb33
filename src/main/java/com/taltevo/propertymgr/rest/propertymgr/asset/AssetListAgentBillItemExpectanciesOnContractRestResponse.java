/*
 * Carries a PaymentExpectanciesResponse as the payload of a RestResponseBase reply; the single
 * field stays null until setResponse runs, and getResponse returns it unchanged.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.PaymentExpectanciesResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetListAgentBillItemExpectanciesOnContractRestResponse extends RestResponseBase {
    private PaymentExpectanciesResponse response;

    public PaymentExpectanciesResponse getResponse() {
        return response;
    }

    public void setResponse(PaymentExpectanciesResponse response) {
        this.response = response;
    }
}
