/*
 * Carries a DeductionResponse as the payload of a RestResponseBase reply, held in one field that
 * setResponse assigns by reference and getResponse returns as stored.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.deposit.DeductionResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetDeductDepositRestResponse extends RestResponseBase {

    private DeductionResponse response;

    public DeductionResponse getResponse() {
        return response;
    }

    public void setResponse(DeductionResponse response) {
        this.response = response;
    }
}
