/*
 * Mutable transfer object describing one activity: every field is a nullable wrapper, String or
 * BigDecimal, with a getter returning it and a setter storing it unchanged. No method derives one
 * field from another or checks that fields agree, so whoever fills it must keep them consistent,
 * for example the counters matching each other or minQuantity not exceeding maxQuantity. Unset
 * fields read back as null.
 */
package com.taltevo.customsp.rest.activity;

import java.math.BigDecimal;

/**
 * An activity with its schedule, place, sign-up rules and counters. Times are sent as
 * "yyyy-MM-dd HH:mm:ss" strings; systemTime is the server clock in milliseconds.
 */
public class ActivityDTO {

    /**
     * The four Long identifiers that start here are separate values; none is computed from
     * another, so each must be set by the code that builds this object.
     */
    private Long activityId;
    private Long postId;
    private Long forumId;
    private Long categoryId;
    private String subject;
    private String description;
    private String location;
    /**
     * Longitude and latitude are stored as given; a value outside ±180 or ±90 is not rejected, and
     * a missing position is null rather than 0.0.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Time fields stay strings and are never parsed here, so a malformed value passes through
     * until a reader parses it; the end of the activity is named stopTime here but endTime in
     * ActivityPostCommand, so copying between the two must map the names explicitly.
     */
    private String startTime;
    private String stopTime;
    private String signupEndTime;
    /**
     * A Long wrapper, so null means the value was not filled in rather than epoch zero.
     */
    private Long systemTime;
    /**
     * Flags are Byte wrappers: null means unset and differs from 0, so compare with equals or
     * unbox only after a null check, since unboxing null throws NullPointerException.
     */
    private Byte allDayFlag;
    private Byte checkinFlag;
    private Byte confirmFlag;
    /**
     * ActivityChargeFlag.CHARGE.getCode() gives the Byte 1 to compare with this field via equals;
     * a null field never equals it.
     */
    private Byte chargeFlag;
    /**
     * BigDecimal keeps an exact decimal with its scale, so 10.0 and 10.00 are unequal under equals
     * although compareTo returns 0 for them.
     */
    private BigDecimal chargePrice;
    private Byte userPayFlag;
    /**
     * maxQuantity and minQuantity are set independently; nothing here keeps the minimum at or
     * below the maximum.
     */
    private Integer maxQuantity;
    private Integer minQuantity;
    /**
     * Counters are stored, not computed: enrollUserCount 10 with payUserCount 6 and unPayUserCount
     * 3 is accepted as is, although 6 + 3 is not 10, and the same holds for the check-in pair.
     */
    private Integer enrollUserCount;
    private Integer payUserCount;
    private Integer unPayUserCount;
    private Integer checkinUserCount;
    private Integer unCheckinUserCount;
    private Byte hideSignUpCountFlag;
    /**
     * status and wechatSignup are raw Byte codes; no method here converts them to an enum, so
     * callers interpret the numbers themselves.
     */
    private Byte status;
    private Byte wechatSignup;
    /**
     * The three achievement fields are independent strings; achievementRichtextUrl is not derived
     * from achievement or achievementType.
     */
    private String achievementType;
    private String achievement;
    private String achievementRichtextUrl;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public void setSignupEndTime(String signupEndTime) {
        this.signupEndTime = signupEndTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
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

    public Byte getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(Byte chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    /**
     * BigDecimal is immutable, so returning the stored reference lets no caller change the price
     * held here.
     */
    public BigDecimal getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(BigDecimal chargePrice) {
        this.chargePrice = chargePrice;
    }

    public Byte getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(Byte userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }

    public void setEnrollUserCount(Integer enrollUserCount) {
        this.enrollUserCount = enrollUserCount;
    }

    public Integer getPayUserCount() {
        return payUserCount;
    }

    public void setPayUserCount(Integer payUserCount) {
        this.payUserCount = payUserCount;
    }

    public Integer getUnPayUserCount() {
        return unPayUserCount;
    }

    public void setUnPayUserCount(Integer unPayUserCount) {
        this.unPayUserCount = unPayUserCount;
    }

    public Integer getCheckinUserCount() {
        return checkinUserCount;
    }

    public void setCheckinUserCount(Integer checkinUserCount) {
        this.checkinUserCount = checkinUserCount;
    }

    public Integer getUnCheckinUserCount() {
        return unCheckinUserCount;
    }

    public void setUnCheckinUserCount(Integer unCheckinUserCount) {
        this.unCheckinUserCount = unCheckinUserCount;
    }

    public Byte getHideSignUpCountFlag() {
        return hideSignUpCountFlag;
    }

    public void setHideSignUpCountFlag(Byte hideSignUpCountFlag) {
        this.hideSignUpCountFlag = hideSignUpCountFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getWechatSignup() {
        return wechatSignup;
    }

    public void setWechatSignup(Byte wechatSignup) {
        this.wechatSignup = wechatSignup;
    }

    public String getAchievementType() {
        return achievementType;
    }

    public void setAchievementType(String achievementType) {
        this.achievementType = achievementType;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getAchievementRichtextUrl() {
        return achievementRichtextUrl;
    }

    public void setAchievementRichtextUrl(String achievementRichtextUrl) {
        this.achievementRichtextUrl = achievementRichtextUrl;
    }
}
