/*
 * Mutable holder for one announcement as shown to a user: each field is read and written through a
 * plain getter and setter, with no parsing, counting or validation. Counters and flags hold
 * exactly what the builder set, and unset ones are null.
 */
package com.taltevo.customsp.rest.announcement;

import java.sql.Timestamp;
import java.util.List;

/**
 * An announcement (bulletin) with its author, counters, the current user's like and favorite
 * flags, and its file attachments.
 */
public class AnnouncementDTO {

    private String subject;
    private String content;
    /**
     * embeddedJson is kept as a raw string and never parsed here, so malformed JSON passes through
     * unchanged.
     */
    private String embeddedJson;
    private String shareUrl;
    private String ownerToken;
    /**
     * creatorUid, creatorNickName and creatorAvatarUrl are set separately; changing the uid does
     * not refresh the name or avatar.
     */
    private Long creatorUid;
    private String creatorNickName;
    private String creatorAvatarUrl;
    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so a caller's
     * setTime on it changes this object.
     */
    private Timestamp createTime;
    /**
     * viewCount, likeCount and childCount are Long but favoriteCount is Integer, so Long.equals on
     * an Integer is false even for equal numbers such as 5L and 5; unbox before comparing.
     */
    private Long viewCount;
    private Long likeCount;
    private Long childCount;
    private Integer favoriteCount;
    /**
     * The three flags are nullable Bytes; unboxing an unset one throws NullPointerException.
     */
    private Byte likeFlag;
    private Byte favoriteFlag;
    private Byte interactFlag;
    /**
     * Holds FileAttachmentDTO items, not AttachmentDTO; the getter returns the stored list, so
     * edits through it alter this object.
     */
    private List<FileAttachmentDTO> fileAttachments;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public Byte getInteractFlag() {
        return interactFlag;
    }

    public void setInteractFlag(Byte interactFlag) {
        this.interactFlag = interactFlag;
    }

    public List<FileAttachmentDTO> getFileAttachments() {
        return fileAttachments;
    }

    public void setFileAttachments(List<FileAttachmentDTO> fileAttachments) {
        this.fileAttachments = fileAttachments;
    }
}
