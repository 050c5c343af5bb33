/*
 * Defines the single verification status AUDITING with byte code 1, which getCode returns boxed as
 * a Byte.
 */
package com.taltevo.parking.rest.parking;

/**
 * Status of a car verification request.
 */
public enum ParkingCarVerificationStatus {

    AUDITING((byte) 1);

    private byte code;

    private ParkingCarVerificationStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
