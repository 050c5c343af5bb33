package com.taltevo.message.rest.messaging;

/**
 * Kind of a user's message session: an ordinary conversation or a notice.
 */
public enum UserMessageType {

    MESSAGE("message"), NOTICE("notice");

    private String code;

    private UserMessageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static UserMessageType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (UserMessageType t : UserMessageType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
