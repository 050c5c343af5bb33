package com.taltevo.rest.express;

/**
 * How an express parcel is carried, with its display text.
 */
public enum ExpressWayType {
    LAND_CARRIAGE((byte) 1, "陆运"),
    AIR_TRANSPORTATION((byte) 2, "空运");

    private final Byte code;
    private final String description;

    ExpressWayType(Byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public Byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static ExpressWayType fromCode(Byte code) {
        if (code != null) {
            for (ExpressWayType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
