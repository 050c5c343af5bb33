/*
 * Carries a DeductionResponse, the same payload type used by AssetDeductDepositRestResponse,
 * inside a RestResponseBase reply through one field with a plain getter and setter.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.deposit.DeductionResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetExpenseTransferRestResponse extends RestResponseBase {

    private DeductionResponse response;

    public DeductionResponse getResponse() {
        return response;
    }

    public void setResponse(DeductionResponse response) {
        this.response = response;
    }
}
