/*
 * Plain bean for a transfer rule: a time window and a target user, all nullable.
 */
package com.taltevo.rest.generaltask;

/**
 * Rule that transfers a user's tasks to another user between two times (epoch milliseconds).
 */
public class TaskTransferRuleDTO {

    /**
     * The bean does not check that beginTime precedes endTime, so a begin of 1000 with an end of
     * 500 is stored as given.
     */
    private Long beginTime;
    private Long endTime;
    /**
     * toUid and toUserName are stored independently; neither is derived from the other.
     */
    private Long toUid;
    private String toUserName;

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getToUid() {
        return toUid;
    }

    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
