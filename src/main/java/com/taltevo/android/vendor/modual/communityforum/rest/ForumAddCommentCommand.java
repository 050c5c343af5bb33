/*
 * Holds the data of a new comment: the post it belongs to, an optional parent comment, text with a
 * content type, image URIs, and an audio URI with its duration. It has only plain getters and
 * setters, with no checks or defaults, so every field not set stays null.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

import java.util.List;

/**
 * Command adding a comment (or a reply when parentCommentId is set) to a post: text, images or an audio clip.
 */
public class ForumAddCommentCommand {

    private Long postsId;
    private Long parentCommentId;
    private String content;
    /**
     * The allowed content types are not defined here; the value is passed on as given.
     */
    private String contentType;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show up in the
     * command.
     */
    private List<String> imgUris;
    private String audioUri;
    private Integer duration;

    public Long getPostsId() {
        return postsId;
    }

    public void setPostsId(Long postsId) {
        this.postsId = postsId;
    }

    public Long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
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

    public List<String> getImgUris() {
        return imgUris;
    }

    public void setImgUris(List<String> imgUris) {
        this.imgUris = imgUris;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
