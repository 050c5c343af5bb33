/*
 * Carries a list of ParkingLotDTO as the payload of a RestResponseBase response; the list is held
 * and returned as given, not copied, and is null until set.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

import java.util.List;

/**
 * Response wrapper whose payload holds the parking lots.
 */
public class ParkingListParkingLotsRestResponse extends RestResponseBase {

    private List<ParkingLotDTO> response;

    public List<ParkingLotDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingLotDTO> response) {
        this.response = response;
    }
}
