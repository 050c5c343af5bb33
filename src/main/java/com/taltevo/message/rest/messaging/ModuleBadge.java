package com.taltevo.message.rest.messaging;

/**
 * Badge of an app module: the count shown and the badge type (0 for the ellipsis dot).
 */
public class ModuleBadge {

    private Integer countNum;
    private Byte badgeType;

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    public Byte getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(Byte badgeType) {
        this.badgeType = badgeType;
    }
}
