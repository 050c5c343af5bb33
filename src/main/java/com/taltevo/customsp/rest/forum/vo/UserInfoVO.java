/*
 * Holds the three display strings of an author (nickname, organization name and avatar URL) with
 * no checks, each null until set. PostsVO uses it for a post's creator and CommentVO uses it for a
 * commenter.
 */
package com.taltevo.customsp.rest.forum.vo;

/**
 * The author of a community forum post or comment.
 */
public class UserInfoVO {

    private String nickName;
    private String orgName;
    private String avatarUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
