/*
 * Wraps an AssetCreateOfflinePurchaseOrderDTO as the payload of a RestResponseBase reply; the
 * field stays null until setResponse is called, and getResponse returns that same reference.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.general.order.AssetCreateOfflinePurchaseOrderDTO;
import com.taltevo.rest.RestResponseBase;

public class AssetBatchCreateBalanceRecordsForPaymentWebRestResponse extends RestResponseBase {

    private AssetCreateOfflinePurchaseOrderDTO response;

    public AssetCreateOfflinePurchaseOrderDTO getResponse() {
        return response;
    }

    public void setResponse(AssetCreateOfflinePurchaseOrderDTO response) {
        this.response = response;
    }
}
