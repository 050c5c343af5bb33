/*
 * Maps each comment permission to a fixed int code, which getType returns boxed and so is never
 * null.
 */
package com.taltevo.customsp.rest.forum.enums;

/**
 * Who may comment on a post.
 */
public enum PostsCommentConfEnum {
    FORBID(0),
    ALL_REGISTERED_USER(1),
    AUTHENTICATED_USER(2);

    private final int type;

    PostsCommentConfEnum(int type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
