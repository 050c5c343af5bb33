package com.taltevo.rest.generalformv2;

/**
 * Whether and how a form offers to keep a draft when the user leaves it.
 */
public enum GeneralFormSupportDraftType {

    NO_TOOLTIPS_AND_NO_SAVE((byte) 0),
    HAS_TOOLTIPS_AND_ASK_TO_SAVE((byte) 1),
    NO_TOOLTIPS_AND_SAVE_DIRECTLY((byte) 2);

    private final byte code;

    GeneralFormSupportDraftType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GeneralFormSupportDraftType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormSupportDraftType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
