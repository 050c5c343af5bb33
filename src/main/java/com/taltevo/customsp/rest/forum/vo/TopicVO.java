/*
 * Holds one topic's display data, counters and the current user's follow flag as plain fields with
 * getters and setters. Nothing is derived or validated, and each field is null until set.
 */
package com.taltevo.customsp.rest.forum.vo;

/**
 * A community forum topic; isFollow is 1 when the current user follows it.
 */
public class TopicVO {

    private Long id;
    private String name;
    private String description;
    private String frontCoverUrl;
    /**
     * postsCount and followCount are boxed and null until set, not zero. Nothing here ties
     * followCount to the current user's isFollow flag.
     */
    private Integer postsCount;
    private Integer followCount;
    /**
     * An Integer, so isFollow == 1 throws NullPointerException when the field is unset.
     * Integer.valueOf(1).equals(isFollow) returns false instead.
     */
    private Integer isFollow;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public Integer getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(Integer postsCount) {
        this.postsCount = postsCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }
}
