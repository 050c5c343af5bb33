package com.taltevo.rest.express;

/**
 * Kind of item sent by express, with its display text.
 */
public enum ExpressTypeType {
    GOODS((byte) 1, "物品"),
    FILE((byte) 2, "文件"),
    OTHER((byte) 3, "其他");

    private final Byte code;
    private final String description;

    ExpressTypeType(Byte code, String description) {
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
    public static ExpressTypeType fromCode(Byte code) {
        if (code != null) {
            for (ExpressTypeType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
