package com.taltevo.rest.barcode;

/**
 * Kind of a barcode checked by the server, sent as a byte code.
 */
public enum BarcodeType {
    BIZ((byte) 1);

    private final Byte code;

    BarcodeType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static BarcodeType fromCode(Byte code) {
        if (code != null) {
            for (BarcodeType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
        }
        return null;
    }
}
