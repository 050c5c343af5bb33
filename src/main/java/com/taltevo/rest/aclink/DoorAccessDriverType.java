package com.taltevo.rest.aclink;

/**
 * Driver that generated a door's QR key, sent as a string code.
 */
public enum DoorAccessDriverType {
    ZUOLIN("zuolin"), ZUOLIN_V2("zuolin_v2");

    private final String code;

    DoorAccessDriverType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
