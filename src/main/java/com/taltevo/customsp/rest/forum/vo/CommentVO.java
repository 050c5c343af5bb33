/*
 * Holds one comment as plain fields with getters and setters and no checks, and every field starts
 * null. The author is a nested UserInfoVO, the same type that PostsVO uses for a post's creator.
 */
package com.taltevo.customsp.rest.forum.vo;

/**
 * A comment on a community forum post.
 */
public class CommentVO {

    private UserInfoVO commentUserInfo;
    private String content;
    private String imgUrl;

    public UserInfoVO getCommentUserInfo() {
        return commentUserInfo;
    }

    public void setCommentUserInfo(UserInfoVO commentUserInfo) {
        this.commentUserInfo = commentUserInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
