/*
 * Carries a CheckTransformDTO as the payload of a RestResponseBase reply, held in one field that
 * setResponse assigns by reference and getResponse returns as stored.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.deposit.CheckTransformDTO;
import com.taltevo.rest.RestResponseBase;

public class AssetCheckExpenseTransferRestResponse extends RestResponseBase {

    private CheckTransformDTO response;

    public CheckTransformDTO getResponse() {
        return response;
    }

    public void setResponse(CheckTransformDTO response) {
        this.response = response;
    }
}
