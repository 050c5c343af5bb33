package com.taltevo.customsp.rest.forum.vo;

/**
 * A post type that can be published in the community forum; type is a PostsTypeEnum code.
 */
public class PostsTypeVO {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
