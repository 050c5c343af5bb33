package com.taltevo.rest.generalformv2;

/**
 * Versions of the general form module.
 */
public enum GeneralFormModuleVersion {

    GENERAL_FORM_V2((byte) 2);

    private final byte code;

    GeneralFormModuleVersion(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GeneralFormModuleVersion fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormModuleVersion item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
