/*
 * Gathers what a client needs to render one forum post into a single mutable bean: text fields,
 * topic and author, creation time, images, an optional forwarded card, counters, per-user flags,
 * comment settings and a list of comments. VoteVO extends this class, so vote posts carry all
 * these fields plus their own. Nothing is computed or checked here. Each field holds whatever its
 * setter was given, and because the fields are boxed, null stands for unset.
 */
package com.taltevo.customsp.rest.forum.vo;

import java.util.Date;
import java.util.List;

/**
 * A community forum post with its author, topic, link, attachments, counters and the current
 * user's flags. The comment settings are PostsCommentConfEnum codes.
 */
public class PostsVO {

    private Long id;
    private String title;
    private String content;
    private String summary;
    private String frontCoverUrl;
    private String shareUrl;
    private String linkTitle;
    private String linkUrl;
    /**
     * topicId and topicName are set independently. Nothing here keeps the name in step with the
     * id, so changing one leaves the other as it was.
     */
    private Long topicId;
    private String topicName;
    /**
     * createUid identifies the author and createUserInfo carries the author's display data. They
     * are separate fields, and no link between them is enforced.
     */
    private Long createUid;
    private UserInfoVO createUserInfo;
    /**
     * A mutable java.util.Date that is stored and returned by reference. Changing the object a
     * caller got from getCreateTime changes this post's time too.
     */
    private Date createTime;
    /**
     * Both lists are stored and returned as the same reference, not copied. A null list and an
     * empty list are distinct values, and callers must handle each.
     */
    private List<AttachmentVO> attachmentList;
    private ForwardVO forwardVO;
    /**
     * The counters are boxed Integers, so an unset counter is null rather than 0. Unboxing one for
     * arithmetic, as in viewCount + 1, throws NullPointerException when it is unset.
     */
    private Integer viewCount;
    private Integer likeCount;
    private Integer commentCount;
    private Integer favoriteCount;
    /**
     * favoriteFlag and isTop are Bytes while isLike is an Integer, so each comparison needs the
     * matching box type. For example, Byte.valueOf((byte) 1).equals(1) is false, because the
     * literal 1 boxes to Integer.
     */
    private Byte favoriteFlag;
    private Integer isLike;
    private Byte isTop;
    /**
     * Both settings take PostsCommentConfEnum.getType() values. For example, FORBID gives 0 and
     * AUTHENTICATED_USER gives 2. An Integer outside 0 to 2 is not rejected here.
     */
    private Integer commentVisibilityConf;
    private Integer addCommentConf;
    private List<CommentVO> commentList;
    /** Review status of the post; 1 means it is still under review and cannot be edited. */
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Long getCreateUid() {
        return createUid;
    }

    public void setCreateUid(Long createUid) {
        this.createUid = createUid;
    }

    public UserInfoVO getCreateUserInfo() {
        return createUserInfo;
    }

    public void setCreateUserInfo(UserInfoVO createUserInfo) {
        this.createUserInfo = createUserInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<AttachmentVO> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentVO> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public ForwardVO getForwardVO() {
        return forwardVO;
    }

    public void setForwardVO(ForwardVO forwardVO) {
        this.forwardVO = forwardVO;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public Byte getIsTop() {
        return isTop;
    }

    public void setIsTop(Byte isTop) {
        this.isTop = isTop;
    }

    public Integer getCommentVisibilityConf() {
        return commentVisibilityConf;
    }

    public void setCommentVisibilityConf(Integer commentVisibilityConf) {
        this.commentVisibilityConf = commentVisibilityConf;
    }

    public Integer getAddCommentConf() {
        return addCommentConf;
    }

    public void setAddCommentConf(Integer addCommentConf) {
        this.addCommentConf = addCommentConf;
    }

    public List<CommentVO> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentVO> commentList) {
        this.commentList = commentList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
