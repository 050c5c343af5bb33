package com.taltevo.realty.rest.realty.warehouse;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.realty.rest.warehouse.RequestMaterialsFromAppResponse;

/**
 * Response wrapper whose payload holds the result of a material request.
 */
public class WarehouseRequestMaterialsFromAppRestResponse extends RestResponseBase {

    private RequestMaterialsFromAppResponse response;

    public RequestMaterialsFromAppResponse getResponse() {
        return response;
    }

    public void setResponse(RequestMaterialsFromAppResponse response) {
        this.response = response;
    }
}
