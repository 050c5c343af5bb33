/*
 * Holds one comment as read back for a post, with its author, its content and when it was created.
 * It has plain getters and setters with no checks; every field not filled stays null. Unlike
 * ForumAddCommentCommand, which carries a list of image URIs and an audio URI, a comment here
 * carries a single image URL and an audio URL.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import com.taltevo.customsp.rest.forum.vo.UserInfoVO;
import java.util.Date;

/**
 * A comment of a forum post. A reply carries the comment it answers in parentId.
 */
public class ForumCommentDTO {

    private Long id;
    private Long postsId;
    /**
     * A null parentId marks a comment that answers the post directly rather than another comment.
     */
    private Long parentId;
    /**
     * The name of the answered comment's author is carried with the reply itself, next to
     * parentId.
     */
    private String parentUserName;
    /**
     * The author appears both as a bare uid and as commentUserInfo; the two are set independently.
     */
    private Long creatorUid;
    private UserInfoVO commentUserInfo;
    private String content;
    private String contentType;
    private String imgUrl;
    private String audioUrl;
    /**
     * The duration belongs to the audio clip in audioUrl.
     */
    private Integer duration;
    /**
     * The setter and getter pass the same mutable Date object.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPostsId() {
        return postsId;
    }

    public void setPostsId(Long postsId) {
        this.postsId = postsId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
