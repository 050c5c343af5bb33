package com.taltevo.aclink.rest.aclink;

/**
 * Protocol (driver) a door uses for its QR codes and bluetooth keys.
 */
public enum DoorAccessDriverType {

    ZUOLIN("zuolin"),
    ZUOLIN_V2("zuolin_v2"),
    DAOER("daoer"),
    UCLBRT("uclbrt"),
    VANZHIHUI("vanzhihui"),
    WEIGEN("weigen"),
    YUNDING("yunding");

    private final String code;

    DoorAccessDriverType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static DoorAccessDriverType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (DoorAccessDriverType item : values()) {
            if (item.code.equalsIgnoreCase(code)) {
                return item;
            }
        }
        return null;
    }
}
