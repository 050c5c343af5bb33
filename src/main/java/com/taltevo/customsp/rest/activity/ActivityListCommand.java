package com.taltevo.customsp.rest.activity;

/**
 * Loads an activity with one page of its sign-up roster; a null anchor asks for the first page.
 */
public class ActivityListCommand {

    private Long activityId;
    private Long anchor;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }
}
