package com.taltevo.customsp.rest.activity;

/**
 * Asks for the current user's sign-up detail of one activity.
 */
public class GetRosterSignUpDetailCommand {

    private Long activityId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
