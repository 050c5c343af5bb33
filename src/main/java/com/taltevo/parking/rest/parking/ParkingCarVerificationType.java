package com.taltevo.parking.rest.parking;

/**
 * Kind of a car verification request.
 */
public enum ParkingCarVerificationType {

    AUTHORIZED((byte) 1);

    private byte code;

    private ParkingCarVerificationType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
