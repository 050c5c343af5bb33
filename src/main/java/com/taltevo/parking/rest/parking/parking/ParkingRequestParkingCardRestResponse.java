package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;

/**
 * Response wrapper whose payload holds the created parking card request.
 */
public class ParkingRequestParkingCardRestResponse extends RestResponseBase {

    private ParkingCardRequestDTO response;

    public ParkingCardRequestDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCardRequestDTO response) {
        this.response = response;
    }
}
