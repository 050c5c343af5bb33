/*
 * Carries a ParkingCarVerificationDTO as the payload of a RestResponseBase response; setResponse
 * stores the object itself, so later changes to that DTO show through getResponse.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;

/**
 * Response wrapper whose payload holds the created car verification request.
 */
public class ParkingRequestCarVerificationRestResponse extends RestResponseBase {

    private ParkingCarVerificationDTO response;

    public ParkingCarVerificationDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarVerificationDTO response) {
        this.response = response;
    }
}
