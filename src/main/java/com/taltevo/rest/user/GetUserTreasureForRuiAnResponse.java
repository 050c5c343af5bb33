/*
 * A response bean that bundles the user's point and coupon counts with a member level text and a
 * set of link strings. Every field is independent, starts null and is stored exactly as set, so
 * any of them may be absent in a response.
 */
package com.taltevo.rest.user;

/**
 * User's points, coupons and member level, with the links of the member, points, coupon and
 * feedback entries.
 */
public class GetUserTreasureForRuiAnResponse {

    /**
     * These are boxed Integer counts, so null (not set) stays distinct from zero.
     */
    private Integer point;
    private Integer coupon;
    private String vipLevelText;
    /**
     * These four path strings are separate from the two URL fields below, and nothing here
     * converts between a path and a URL.
     */
    private String vipWxPath;
    private String pointWxPath;
    private String pointExchangeWxPath;
    private String couponWxPath;
    /**
     * The coupon entry has both a path and a URL field, set separately, and neither falls back to
     * the other.
     */
    private String couponUrl;
    private String suggestionFeedbackUrl;

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getCoupon() {
        return coupon;
    }

    public void setCoupon(Integer coupon) {
        this.coupon = coupon;
    }

    public String getVipLevelText() {
        return vipLevelText;
    }

    public void setVipLevelText(String vipLevelText) {
        this.vipLevelText = vipLevelText;
    }

    public String getVipWxPath() {
        return vipWxPath;
    }

    public void setVipWxPath(String vipWxPath) {
        this.vipWxPath = vipWxPath;
    }

    public String getPointWxPath() {
        return pointWxPath;
    }

    public void setPointWxPath(String pointWxPath) {
        this.pointWxPath = pointWxPath;
    }

    public String getPointExchangeWxPath() {
        return pointExchangeWxPath;
    }

    public void setPointExchangeWxPath(String pointExchangeWxPath) {
        this.pointExchangeWxPath = pointExchangeWxPath;
    }

    public String getCouponWxPath() {
        return couponWxPath;
    }

    public void setCouponWxPath(String couponWxPath) {
        this.couponWxPath = couponWxPath;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getSuggestionFeedbackUrl() {
        return suggestionFeedbackUrl;
    }

    public void setSuggestionFeedbackUrl(String suggestionFeedbackUrl) {
        this.suggestionFeedbackUrl = suggestionFeedbackUrl;
    }
}
