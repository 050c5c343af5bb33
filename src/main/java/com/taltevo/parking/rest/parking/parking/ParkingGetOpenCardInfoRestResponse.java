/*
 * Carries an OpenCardInfoDTO as the payload of a RestResponseBase response; the field is null
 * until setResponse stores one, and the getter returns that same object.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.OpenCardInfoDTO;

/**
 * Response wrapper whose payload holds the open card information.
 */
public class ParkingGetOpenCardInfoRestResponse extends RestResponseBase {

    private OpenCardInfoDTO response;

    public OpenCardInfoDTO getResponse() {
        return response;
    }

    public void setResponse(OpenCardInfoDTO response) {
        this.response = response;
    }
}
