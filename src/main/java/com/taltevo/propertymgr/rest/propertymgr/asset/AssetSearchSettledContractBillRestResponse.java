/*
 * Carries a ListBillsResponse as the payload of a RestResponseBase reply, held in one field that
 * setResponse assigns by reference and getResponse returns as stored.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.bill.ListBillsResponse;
import com.taltevo.rest.RestResponseBase;

public class AssetSearchSettledContractBillRestResponse extends RestResponseBase {

    private ListBillsResponse response;

    public ListBillsResponse getResponse() {
        return response;
    }

    public void setResponse(ListBillsResponse response) {
        this.response = response;
    }
}
