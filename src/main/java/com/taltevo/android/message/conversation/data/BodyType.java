package com.taltevo.android.message.conversation.data;

/**
 * Kind of a conversation message body, by the body type code carried in the message.
 */
public enum BodyType {
    TEXT("TEXT"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    LINK("LINK"),
    INNER_LINK("INNER_LINK"),
    NOTIFY("NOTIFY"),
    UNKNOWN("UNKNOWN");

    private final String code;

    BodyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static BodyType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (BodyType type : values()) {
            if (type.code.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return null;
    }
}
