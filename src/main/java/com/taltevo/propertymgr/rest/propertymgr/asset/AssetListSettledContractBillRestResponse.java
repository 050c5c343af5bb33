/*
 * Carries a ListSettledContractBillResponse as the payload of a RestResponseBase reply; the field
 * stays null until setResponse is called, and getResponse returns that same reference.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.bill.ListSettledContractBillResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetListSettledContractBillRestResponse extends RestResponseBase{

    private ListSettledContractBillResponse response;

    public ListSettledContractBillResponse getResponse() {
        return response;
    }

    public void setResponse(ListSettledContractBillResponse response) {
        this.response = response;
    }

}
