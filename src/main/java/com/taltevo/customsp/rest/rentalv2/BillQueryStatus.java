package com.taltevo.customsp.rest.rentalv2;

/**
 * Status filters of the rental order list.
 */
public enum BillQueryStatus {
    APPROVING("APPROVING"),
    UNPAY("UNPAY"),
    VALID("VALID");

    private final String code;

    BillQueryStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
