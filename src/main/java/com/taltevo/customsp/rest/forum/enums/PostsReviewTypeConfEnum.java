package com.taltevo.customsp.rest.forum.enums;

/**
 * Post type filter of the forum post list; ALL shows every type.
 */
public enum PostsReviewTypeConfEnum {
    ALL(0),
    ARTICLE(1),
    DYNAMIC(2),
    VOTE(3);

    private final int type;

    PostsReviewTypeConfEnum(int type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
