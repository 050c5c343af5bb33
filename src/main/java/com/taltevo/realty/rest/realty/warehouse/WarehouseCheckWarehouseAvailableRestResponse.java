package com.taltevo.realty.rest.realty.warehouse;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.realty.rest.warehouse.CheckWarehouseAvailableResponse;

/**
 * Response wrapper whose payload tells whether the user may take inventory.
 */
public class WarehouseCheckWarehouseAvailableRestResponse extends RestResponseBase {

    private CheckWarehouseAvailableResponse response;

    public CheckWarehouseAvailableResponse getResponse() {
        return response;
    }

    public void setResponse(CheckWarehouseAvailableResponse response) {
        this.response = response;
    }
}
