/*
 * Carries a list of ParkingRechargeRateDTO as the payload of a RestResponseBase response; the list
 * is stored and handed back as the same reference, and is null until setResponse runs.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;

import java.util.List;

/**
 * Response wrapper whose payload holds the recharge rates.
 */
public class ParkingListParkingRechargeRatesRestResponse extends RestResponseBase {

    private List<ParkingRechargeRateDTO> response;

    public List<ParkingRechargeRateDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingRechargeRateDTO> response) {
        this.response = response;
    }
}
