/*
 * Maps plate colours to byte codes, BLUE 1 and YELLOW 2, which getCode returns boxed.
 */
package com.taltevo.parking.rest.parking;

/**
 * Colour of a car plate.
 */
public enum ParkingPlateColor {

    BLUE((byte) 1),
    YELLOW((byte) 2);

    private byte code;

    private ParkingPlateColor(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
