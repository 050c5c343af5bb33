package com.taltevo.rest.generalformv2;

/**
 * Custom field types that a business module puts into a form.
 */
public enum GeneralFormV2FieldCustomType {

    PRICE_RULES("priceRules"),
    CHARGE_SETTLED("chargeSettled");

    private final String code;

    GeneralFormV2FieldCustomType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GeneralFormV2FieldCustomType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormV2FieldCustomType item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

}
