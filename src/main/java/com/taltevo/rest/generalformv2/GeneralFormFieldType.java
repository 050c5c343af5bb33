package com.taltevo.rest.generalformv2;

/**
 * Types of form fields.
 */
public enum GeneralFormFieldType {

    CUSTOM("CUSTOM"),
    DIVIDER("DIVIDER"),
    GROUP_NEW("GROUP_NEW");

    private final String code;

    GeneralFormFieldType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GeneralFormFieldType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormFieldType item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

}
