package com.taltevo.parking.rest.parking;

/**
 * Whether a parking lot supports a feature, such as asking for a business licence or an
 * identity card.
 */
public enum ParkingConfigFlag {

    SUPPORT((byte) 1);

    private byte code;

    private ParkingConfigFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
