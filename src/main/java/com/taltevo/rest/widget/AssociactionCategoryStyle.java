package com.taltevo.rest.widget;

/**
 * Tab style of an association (club) category bar, sent as a byte code.
 */
public enum AssociactionCategoryStyle {
    PURE_TEXT((byte) 0),
    TEXT_WITH_BOARD((byte) 1),
    TEXT_WITH_ICON((byte) 2),
    TEXT_WITH_IMAGE((byte) 3);

    private final Byte code;

    AssociactionCategoryStyle(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static AssociactionCategoryStyle fromCode(Byte code) {
        if (code != null) {
            for (AssociactionCategoryStyle value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
