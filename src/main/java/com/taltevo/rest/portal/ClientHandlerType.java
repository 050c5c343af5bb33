package com.taltevo.rest.portal;

/**
 * How the client opens an app.
 */
public enum ClientHandlerType {

    INSIDE_URL((byte) 1),
    OUTSIDE_URL((byte) 2),
    OFFLINE_PACKAGE((byte) 3);

    private final byte code;

    ClientHandlerType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static ClientHandlerType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ClientHandlerType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
