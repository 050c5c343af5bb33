/*
 * Models one forum post as a plain bean: ids and text, embedded content, attachments and comments,
 * author details, counters and per-user flags, each stored and returned exactly as set. The two
 * list fields hold the caller's list itself, so changes made through a getter's result show up in
 * the post. Counters and flags are boxed, so an absent value is null and must be checked before
 * unboxing. The flag fields are Byte codes; this class does no mapping, so reading them through an
 * enum such as InteractFlag or PostLikeFlag happens in the caller.
 */
package com.taltevo.customsp.rest.forum;

import com.taltevo.rest.comment.CommentDTO;
import java.sql.Timestamp;
import java.util.List;

/**
 * A forum post (topic) with its author, counters, the current user's flags and attachments.
 * embeddedJson carries the embedded object (a link, an activity, a poll) as JSON.
 */
public class PostDTO {

    /**
     * Null for a post with no id set yet; a Long compared with == checks identity, so compare ids
     * with equals.
     */
    private Long id;
    /**
     * forumEntryId, categoryId and communityId are independent Long ids; nothing here checks that
     * they agree.
     */
    private Long forumEntryId;
    private Long categoryId;
    private Long communityId;
    /**
     * subject, content and contentAbstract are separate strings; nothing here derives the abstract
     * from the content.
     */
    private String subject;
    private String content;
    private String contentAbstract;
    private String coverUrl;
    private String tag;
    private Long embeddedAppId;
    private String embeddedJson;
    /**
     * The setter keeps the caller's list and the getter returns it, so adding to the result
     * changes this post.
     */
    private List<AttachmentDTO> attachments;
    /**
     * Holds CommentDTO objects from com.taltevo.rest.comment; stored and returned as the same list
     * instance.
     */
    private List<CommentDTO> commentDtos;
    private Long creatorUid;
    private String creatorNickName;
    private String creatorAvatarUrl;
    private String currentOrgName;
    private Byte showCreatorOrgFlag;
    /**
     * java.sql.Timestamp extends java.util.Date, so it can be passed where a Date is expected.
     */
    private Timestamp createTime;
    /**
     * The three counters are Long, so a missing count is null; unboxing one into a long throws
     * NullPointerException.
     */
    private Long viewCount;
    private Long likeCount;
    private Long childCount;
    /**
     * If compared with PostLikeFlag codes, 0 means NONE and 1 means LIKE; PostLikeFlag has no
     * fromCode, so compare against its getCode() with equals.
     */
    private Byte likeFlag;
    private Byte favoriteFlag;
    private Byte stickFlag;
    /**
     * InteractFlag.fromCode turns 1 into SUPPORT and any other code, or null, into null.
     */
    private Byte interactFlag;
    /**
     * hasPreviewData is a Byte, not a boolean, so a check must compare its value and handle null.
     */
    private Byte hasPreviewData;
    /**
     * Kept as an opaque string and returned unchanged.
     */
    private String ownerToken;
    /**
     * Byte despite the is prefix, so callers read it with getIsJump and must handle null.
     */
    private Byte isJump;
    private Long forumPreviewId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForumEntryId() {
        return forumEntryId;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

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

    public String getContentAbstract() {
        return contentAbstract;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public List<CommentDTO> getCommentDtos() {
        return commentDtos;
    }

    public void setCommentDtos(List<CommentDTO> commentDtos) {
        this.commentDtos = commentDtos;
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

    public String getCurrentOrgName() {
        return currentOrgName;
    }

    public void setCurrentOrgName(String currentOrgName) {
        this.currentOrgName = currentOrgName;
    }

    public Byte getShowCreatorOrgFlag() {
        return showCreatorOrgFlag;
    }

    public void setShowCreatorOrgFlag(Byte showCreatorOrgFlag) {
        this.showCreatorOrgFlag = showCreatorOrgFlag;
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

    public Byte getStickFlag() {
        return stickFlag;
    }

    public void setStickFlag(Byte stickFlag) {
        this.stickFlag = stickFlag;
    }

    public Byte getInteractFlag() {
        return interactFlag;
    }

    public void setInteractFlag(Byte interactFlag) {
        this.interactFlag = interactFlag;
    }

    public Byte getHasPreviewData() {
        return hasPreviewData;
    }

    public void setHasPreviewData(Byte hasPreviewData) {
        this.hasPreviewData = hasPreviewData;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Byte getIsJump() {
        return isJump;
    }

    public void setIsJump(Byte isJump) {
        this.isJump = isJump;
    }

    public Long getForumPreviewId() {
        return forumPreviewId;
    }

    public void setForumPreviewId(Long forumPreviewId) {
        this.forumPreviewId = forumPreviewId;
    }
}
