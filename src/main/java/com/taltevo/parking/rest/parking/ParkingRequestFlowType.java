package com.taltevo.parking.rest.parking;

/**
 * Flow mode of parking card requests.
 */
public enum ParkingRequestFlowType {

    INTELLIGENT(1);

    private int code;

    private ParkingRequestFlowType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
