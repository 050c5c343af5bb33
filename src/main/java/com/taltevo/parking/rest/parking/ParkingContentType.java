package com.taltevo.parking.rest.parking;

/**
 * Content type of a parking attachment.
 */
public enum ParkingContentType {

    IMAGE("image");

    private String code;

    private ParkingContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
