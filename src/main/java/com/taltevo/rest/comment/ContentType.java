package com.taltevo.rest.comment;

/**
 * Content type of a comment or its attachment, sent as a string code.
 */
public enum ContentType {
    AUDIO("audio");

    private final String code;

    ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
