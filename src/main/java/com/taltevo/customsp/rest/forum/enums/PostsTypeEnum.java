package com.taltevo.customsp.rest.forum.enums;

/**
 * Type of a community forum post.
 */
public enum PostsTypeEnum {
    ARTICLE(1),
    DYNAMIC(2),
    VOTE(3);

    private final int type;

    PostsTypeEnum(int type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
