package com.taltevo.rest.common;

/**
 * Types of the entities (owners and targets) the server knows, named after their tables.
 */
public enum EntityType {

    USER("EhUsers"),
    GROUP("EhGroups"),
    MESSAGE_CATEGORY("EhMessageCategories"),
    PARKING_CAR_VERIFICATION("EhParkingCarVerifications");

    private final String code;

    EntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
