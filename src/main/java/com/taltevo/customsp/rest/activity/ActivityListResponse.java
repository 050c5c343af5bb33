package com.taltevo.customsp.rest.activity;

import java.util.List;

/**
 * An activity, one page of its roster and the anchor of the next page (null when none is left).
 */
public class ActivityListResponse {

    private ActivityDTO activity;
    private List<ActivityMemberDTO> roster;
    private Long nextAnchor;
    private Integer creatorFlag;

    public ActivityDTO getActivity() {
        return activity;
    }

    public void setActivity(ActivityDTO activity) {
        this.activity = activity;
    }

    public List<ActivityMemberDTO> getRoster() {
        return roster;
    }

    public void setRoster(List<ActivityMemberDTO> roster) {
        this.roster = roster;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    public void setNextAnchor(Long nextAnchor) {
        this.nextAnchor = nextAnchor;
    }

    public Integer getCreatorFlag() {
        return creatorFlag;
    }

    public void setCreatorFlag(Integer creatorFlag) {
        this.creatorFlag = creatorFlag;
    }
}
