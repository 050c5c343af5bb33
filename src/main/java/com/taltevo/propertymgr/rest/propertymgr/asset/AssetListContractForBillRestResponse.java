/*
 * Carries a ListSettledContractBillResponse, the same payload type as
 * AssetListSettledContractBillRestResponse, inside a RestResponseBase reply through one field with
 * a plain getter and setter.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.bill.ListSettledContractBillResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetListContractForBillRestResponse extends RestResponseBase {

    private ListSettledContractBillResponse response;

    public ListSettledContractBillResponse getResponse() {
        return response;
    }

    public void setResponse(ListSettledContractBillResponse response) {
        this.response = response;
    }
}
