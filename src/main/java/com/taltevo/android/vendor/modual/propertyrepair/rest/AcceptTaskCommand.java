/*
 * Carries one acceptance of a repair task's work as a plain bean: callers fill it through the
 * setters, then hand it to AcceptTaskRequest, which passes it to its base request as the command
 * of the call.
 */
package com.taltevo.android.vendor.modual.propertyrepair.rest;

/**
 * Command accepting (or rejecting) the work done on a repair task, with a score and a comment.
 */
public class AcceptTaskCommand {

    /**
     * Every field is a boxed type, so each one stays null until the caller sets it.
     */
    private Long taskId;
    private Long ownerId;
    private String ownerType;
    /**
     * The class checks no values, so the flag is kept exactly as the caller set it.
     */
    private Byte acceptFlag;
    /**
     * No range is checked here; the score is kept as given.
     */
    private Integer score;
    private String content;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Byte getAcceptFlag() {
        return acceptFlag;
    }

    public void setAcceptFlag(Byte acceptFlag) {
        this.acceptFlag = acceptFlag;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
