/*
 * Mutable set of activity fields for a post: every field has a plain getter and setter, and
 * nothing is parsed, validated or defaulted, so values reach the consumer exactly as set and any
 * left unset are null.
 */
package com.taltevo.customsp.rest.activity;

/**
 * The activity part of a new or edited activity post, sent as the post's embedded JSON.
 */
public class ActivityPostCommand {

    /**
     * namespaceId is an Integer while the other identifiers here are Long.
     */
    private Integer namespaceId;
    /**
     * categoryId and contentCategoryId are two distinct fields; setting one does not set the
     * other.
     */
    private Long categoryId;
    private Long contentCategoryId;
    private String subject;
    private String description;
    /**
     * content and contentType are stored independently; nothing here checks that the content
     * matches the declared type.
     */
    private String content;
    private String contentType;
    private String tag;
    private String location;
    /**
     * Coordinates are Double wrappers, so a missing position is null rather than 0.0, and no range
     * check is done.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Time strings are never parsed here; a malformed start, end or sign-up deadline, or one out
     * of order with the others, passes through unchanged.
     */
    private String startTime;
    /**
     * The end of the activity is endTime here but stopTime in ActivityDTO, so copying between the
     * two must map the names explicitly.
     */
    private String endTime;
    private String signupEndTime;
    /**
     * Each flag is a nullable Byte; unboxing an unset one to byte throws NullPointerException, so
     * check for null first.
     */
    private Byte allDayFlag;
    private Byte checkinFlag;
    private Byte confirmFlag;
    private Byte hideSignUpCountFlag;
    private Byte officialFlag;
    /**
     * The getter is getIsVideoSupport, keeping the "is" prefix, so JavaBeans-based mappers see a
     * property named isVideoSupport.
     */
    private Byte isVideoSupport;
    /**
     * posterUri is only a string; nothing here resolves it to a URL.
     */
    private String posterUri;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getContentCategoryId() {
        return contentCategoryId;
    }

    public void setContentCategoryId(Long contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public void setSignupEndTime(String signupEndTime) {
        this.signupEndTime = signupEndTime;
    }

    public Byte getAllDayFlag() {
        return allDayFlag;
    }

    public void setAllDayFlag(Byte allDayFlag) {
        this.allDayFlag = allDayFlag;
    }

    public Byte getCheckinFlag() {
        return checkinFlag;
    }

    public void setCheckinFlag(Byte checkinFlag) {
        this.checkinFlag = checkinFlag;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Byte getHideSignUpCountFlag() {
        return hideSignUpCountFlag;
    }

    public void setHideSignUpCountFlag(Byte hideSignUpCountFlag) {
        this.hideSignUpCountFlag = hideSignUpCountFlag;
    }

    public Byte getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(Byte officialFlag) {
        this.officialFlag = officialFlag;
    }

    public Byte getIsVideoSupport() {
        return isVideoSupport;
    }

    public void setIsVideoSupport(Byte isVideoSupport) {
        this.isVideoSupport = isVideoSupport;
    }

    public String getPosterUri() {
        return posterUri;
    }

    public void setPosterUri(String posterUri) {
        this.posterUri = posterUri;
    }
}
