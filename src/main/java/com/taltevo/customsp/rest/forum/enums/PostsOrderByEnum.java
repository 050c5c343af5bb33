package com.taltevo.customsp.rest.forum.enums;

/**
 * Sort keys for the forum post list.
 */
public enum PostsOrderByEnum {
    CREATE_TIME("createTime"),
    HOT("hot");

    private final String code;

    PostsOrderByEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
