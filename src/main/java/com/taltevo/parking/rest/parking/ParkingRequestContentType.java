package com.taltevo.parking.rest.parking;

/**
 * Kind of information an attachment of a parking request carries.
 */
public enum ParkingRequestContentType {

    DRIVING_LICENSE((byte) 1),
    TRAVEL_LICENSE((byte) 2);

    private byte code;

    private ParkingRequestContentType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
