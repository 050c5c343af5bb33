package com.taltevo.rest.richtext;

/**
 * Form of a rich content field, sent as a string code: rich text page or plain link.
 */
public enum RichTextContentType {
    RICHTEXT("richtext"),
    LINK("link");

    private final String code;

    RichTextContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static RichTextContentType fromCode(String code) {
        if (code != null) {
            for (RichTextContentType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
