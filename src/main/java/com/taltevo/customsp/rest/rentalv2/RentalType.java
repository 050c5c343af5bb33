package com.taltevo.customsp.rest.rentalv2;

/**
 * Time unit a site is rented by.
 */
public enum RentalType {
    HOUR((byte) 0);

    private final byte code;

    RentalType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
