package com.taltevo.parking.rest.parking;

/**
 * Kind of owner of a parking lot.
 */
public enum ParkingOwnerType {

    COMMUNITY("community");

    private String code;

    private ParkingOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
