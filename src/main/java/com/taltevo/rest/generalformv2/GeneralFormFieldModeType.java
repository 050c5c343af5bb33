package com.taltevo.rest.generalformv2;

/**
 * Input modes of a number field.
 */
public enum GeneralFormFieldModeType {

    RANGE((byte) 1);

    private final byte code;

    GeneralFormFieldModeType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
