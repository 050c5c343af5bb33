package com.taltevo.rest.express;

/**
 * Destination range of an express parcel, with its display text.
 */
public enum ExpressTargetType {
    THE_SAME_CITY((byte) 1, "同城"),
    OTHER_CITIES((byte) 2, "异地");

    private final Byte code;
    private final String description;

    ExpressTargetType(Byte code, String description) {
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
    public static ExpressTargetType fromCode(Byte code) {
        if (code != null) {
            for (ExpressTargetType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
