package com.taltevo.customsp.rest.forum;

/**
 * A kind of post that can be published in a forum.
 */
public enum ForumServiceType {
    TOPIC("topic"),
    ACTIVITY("activity"),
    POLL("poll");

    private final String code;

    ForumServiceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null for a null or unknown code.
     */
    public static ForumServiceType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ForumServiceType value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
