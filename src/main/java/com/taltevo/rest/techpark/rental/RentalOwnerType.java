package com.taltevo.rest.techpark.rental;

/**
 * Kind of owner of a rental or task configuration, sent as a string code.
 */
public enum RentalOwnerType {
    COMMUNITY("community");

    private final String code;

    RentalOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
