/*
 * Wraps a CreateParkingGeneralOrderResponse as the payload of a RestResponseBase response; the
 * private field is set only through setResponse and stays null until then.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.CreateParkingGeneralOrderResponse;

/**
 * Response wrapper whose payload holds the created recharge order.
 */
public class ParkingCreateParkingRechargeGeneralOrderRestResponse extends RestResponseBase {

    private CreateParkingGeneralOrderResponse response;

    public CreateParkingGeneralOrderResponse getResponse() {
        return response;
    }

    public void setResponse(CreateParkingGeneralOrderResponse response) {
        this.response = response;
    }
}
