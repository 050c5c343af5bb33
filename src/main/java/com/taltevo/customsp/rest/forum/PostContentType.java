package com.taltevo.customsp.rest.forum;

/**
 * Content type of a post or of one of its attachments.
 */
public enum PostContentType {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video");

    private final String code;

    PostContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
