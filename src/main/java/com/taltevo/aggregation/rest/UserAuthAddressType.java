package com.taltevo.aggregation.rest;

/**
 * Type of a user's related address, as stored in UserAuthAddressDTO.userAuthAddressType.
 */
public enum UserAuthAddressType {
    ORGANIZATION((byte) 1);

    private final Byte code;

    UserAuthAddressType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
